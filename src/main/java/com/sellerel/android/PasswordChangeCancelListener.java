/*
 * Closes a dialog over the change-password screen by cancelling it; the stored activity is not
 * read on click.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class PasswordChangeCancelListener implements DialogInterface.OnClickListener {

	final ActivityChangePasswordCreatePassword activity;
	
	PasswordChangeCancelListener(ActivityChangePasswordCreatePassword activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {

		dialog.cancel();

	}
	
}
