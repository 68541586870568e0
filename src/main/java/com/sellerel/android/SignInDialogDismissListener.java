/*
 * A sign-in dialog button listener whose onClick only dismisses the Dialog passed in, leaving the
 * sign-in screen untouched.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class SignInDialogDismissListener implements View.OnClickListener{

	final ActivityTransferRxSignIn signIn;
	final Dialog dialog;

	SignInDialogDismissListener(ActivityTransferRxSignIn signIn, Dialog dialog) {
		this.signIn = signIn;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Close the dialog on the screen
		dialog.dismiss();
	}
}
