/*
 * Behaves the same as SignUpDialogCancelListener: a click dismisses the Dialog given at
 * construction, and the stored activity is not read.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class SignUpDialogDismissListener implements View.OnClickListener {

	final Dialog dialog;
	final ActivityAddAccountNewUserStoreSignedUpMobileShared activity;
	
	SignUpDialogDismissListener(ActivityAddAccountNewUserStoreSignedUpMobileShared activityIn, Dialog dialogIn) {
		this.activity = activityIn;
		this.dialog = dialogIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Dismiss dialog
		this.dialog.dismiss();

	}
	
}
