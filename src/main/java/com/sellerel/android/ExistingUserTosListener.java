/*
 * Writes true to the static ActivityAddAccountType.skipAuthorization before starting
 * ActivityAddAccountToS for a result with ActivityAddAccountType.requestCode.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ExistingUserTosListener implements View.OnClickListener {

	final ActivityAddAccountType activity;
	
	ExistingUserTosListener(ActivityAddAccountType activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {

		Intent i = new Intent(this.activity.context, ActivityAddAccountToS.class);
		ActivityAddAccountType.skipAuthorization = true;
		this.activity.startActivityForResult(i, ActivityAddAccountType.requestCode);

	}
	
}
