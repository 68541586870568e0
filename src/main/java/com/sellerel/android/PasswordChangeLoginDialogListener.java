/*
 * Starts ActivityLoginMain with FLAG_ACTIVITY_CLEAR_TOP from a change-password dialog. Unlike
 * PasswordChangeLoginListener it does not call finish, so the current screen closes only when an
 * existing login screen below it is cleared back to.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class PasswordChangeLoginDialogListener implements DialogInterface.OnClickListener {

	final ActivityChangePasswordCreatePassword activity;
	
	PasswordChangeLoginDialogListener(ActivityChangePasswordCreatePassword activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// Return to login, clearing the activities above it
        Intent i = new Intent(this.activity.context, ActivityLoginMain.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(i);

	}
	
}
