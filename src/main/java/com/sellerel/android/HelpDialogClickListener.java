package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

/**
 * OK of ActivityMobileSignUp's sign-up help dialog: closes the dialog.
 */
final class HelpDialogClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityMobileSignUp activity;
	final Dialog dialog;

	HelpDialogClickListener(ActivityMobileSignUp activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
