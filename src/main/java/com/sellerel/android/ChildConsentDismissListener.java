package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Cancel of ActivityAddAccountChildConsent's cancel confirmation: closes the dialog and stays on
 * the consent screen.
 */
final class ChildConsentDismissListener implements DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAddAccountChildConsent activity;

	ChildConsentDismissListener(ActivityAddAccountChildConsent activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
