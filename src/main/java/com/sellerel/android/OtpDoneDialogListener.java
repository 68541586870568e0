/*
 * On the dialog's button, starts ActivityAddAccountNewUserOptions with FLAG_ACTIVITY_CLEAR_TOP. If
 * that activity is already in the task, the activities above it, including this OTP screen, are
 * closed.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class OtpDoneDialogListener implements DialogInterface.OnClickListener {

	final ActivityAddAccountNewUserStoreSignedUpOTP activity;
	
	OtpDoneDialogListener(ActivityAddAccountNewUserStoreSignedUpOTP activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent i = new Intent(this.activity.context, ActivityAddAccountNewUserOptions.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(i);

	}
	
}
