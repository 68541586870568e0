/*
 * Returns to the login screen when the dialog button is pressed, whichever button it is.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
	final ActivityChangePasswordOTP activity;
	
	LoginRedirectListener(ActivityChangePasswordOTP activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent loginIntent = new Intent(activity.context, ActivityLoginMain.class);
		// CLEAR_TOP finishes the activities above an existing login screen in the task rather than
		// stacking a new one on top of them.
		loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(loginIntent);
	}
}
