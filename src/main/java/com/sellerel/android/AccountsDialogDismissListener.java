package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class AccountsDialogDismissListener implements View.OnClickListener{
	/**
	 * Contains the behavior to be executed when the user taps 
	 * the button of the dialog: the dialog is closed.
	 */
	final ActivityAccountsNew accounts;
	final Dialog dialog;
	
	AccountsDialogDismissListener(ActivityAccountsNew accounts, Dialog dialog) {
		this.accounts = accounts;
		this.dialog = dialog;
	}
	
	/**
	 * Uses dismiss, not cancel, so a cancel listener on the dialog does not run.
	 */
	@Override
	public final void onClick(View v) {
		//Close the dialog on the screen
		dialog.dismiss();
	}
}
