/*
 * Closes a dialog shown over the OTP screen by cancelling it; the stored activity reference is not
 * read on click.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class OtpDialogCancelListener implements DialogInterface.OnClickListener {

	final ActivityAddAccountNewUserStoreSignedUpOTP activity;
	
	OtpDialogCancelListener(ActivityAddAccountNewUserStoreSignedUpOTP activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {

		dialog.cancel();

	}
	
}
