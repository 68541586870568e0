/*
 * A sign-in dialog button listener; onClick dismisses only the Dialog given to the constructor and
 * changes no other state.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class SignInDialogCloseListener implements View.OnClickListener{
	
	/**
	 * Closes the dialog when tapped.
	 */
	final ActivityTransferRxSignIn signIn;
	final Dialog dialog;
	
	SignInDialogCloseListener(ActivityTransferRxSignIn signIn, Dialog dialog) {
		this.signIn = signIn;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
