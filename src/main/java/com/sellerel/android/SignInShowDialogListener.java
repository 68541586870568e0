package com.sellerel.android;

import android.view.View;

final class SignInShowDialogListener implements View.OnClickListener {
	/**
	 * Shows the screen's dialog with id 0 when tapped.
	 */
	final ActivityTransferRxSignIn signIn;
	
	SignInShowDialogListener (ActivityTransferRxSignIn signIn) {
		this.signIn = signIn;
	}
	
	@Override
	public final void onClick(View v) {
		// showDialog has the screen create dialog 0 on first use and reuse it afterwards.
		signIn.showDialog(0);
	}
}
