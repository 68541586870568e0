/*
 * Starts the registered-user path. When the decrypted autologin setting equals "true", ignoring
 * case, sign-in runs directly through ActivityTransferRxUserType.signIn. Otherwise loggedIn is set
 * to true and the sign-in screen opens with RegisteredUser set to true.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;

final class UserTypeRegisteredListener implements View.OnClickListener {

	final ActivityTransferRxUserType activity;

	UserTypeRegisteredListener(final ActivityTransferRxUserType activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String dontshowagain = AppUtils.loadDecrypted(activity.context, "autologin");

		if (dontshowagain.equalsIgnoreCase("true")) {
			ActivityTransferRxUserType.signIn(activity);
		}
		else {
			Intent scannerIntent = new Intent(activity.context, ActivityTransferRxSignIn.class);
			ActivityTransferRxUserType.loggedIn = true;
			scannerIntent.putExtra("RegisteredUser", true);
			activity.startActivity(scannerIntent);
		}
	}
}
