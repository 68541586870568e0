package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Yes of ActivityAddAccountChildConsent's cancel confirmation: no consent, so the screen returns
 * RESULT_CANCELED and the caller delinks the child's account.
 */
final class ChildConsentCancelListener implements DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAddAccountChildConsent activity;

	ChildConsentCancelListener(ActivityAddAccountChildConsent activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(ActivityAddAccountChildConsent.RESULT_CANCELED);
		activity.finish();
	}
}
