/*
 * Behaves the same as SignUpDialogDismissListener: a click dismisses the Dialog given at
 * construction, and the stored activity is not read.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class SignUpDialogCancelListener implements View.OnClickListener {

	final Dialog dialog;
	final ActivityAddAccountNewUserStoreSignedUpMobileShared activity;
	
	SignUpDialogCancelListener(ActivityAddAccountNewUserStoreSignedUpMobileShared activityIn, Dialog dialogIn) {
		this.activity = activityIn;
		this.dialog = dialogIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Dismiss Dialog
		this.dialog.dismiss();

	}
	
}
