/*
 * Closes the change-password screen after the dialog's button. It reports RESULT_OK to the caller,
 * finishes the activity, and dismisses the dialog passed in at construction rather than the
 * DialogInterface handed to onClick.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class PasswordChangeDialogListener implements DialogInterface.OnClickListener {

	final AlertDialog dialog;
	final ActivityChangePasswordCreatePassword activity;
	
	PasswordChangeDialogListener(ActivityChangePasswordCreatePassword activityIn, AlertDialog dialogIn) {
		this.activity = activityIn;
		this.dialog = dialogIn;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int id) {

		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
		this.dialog.dismiss();

	}
	
}
