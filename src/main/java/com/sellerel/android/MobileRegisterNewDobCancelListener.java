/*
 * Cancel button handler for a registration dialog: it only dismisses the dialog it was given and
 * leaves the activity's stored values untouched.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class MobileRegisterNewDobCancelListener
implements android.view.View.OnClickListener {

	final ActivityLoginMobileRegister activity;
	final Dialog pinDialog;
	
	MobileRegisterNewDobCancelListener(ActivityLoginMobileRegister activity, Dialog pinDialog) {
		this.activity = activity;
		this.pinDialog = pinDialog;
	}
	
	@Override
	public final void onClick(View v) {
		pinDialog.dismiss();
	}	
}
