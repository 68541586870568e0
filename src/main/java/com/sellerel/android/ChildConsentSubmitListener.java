package com.sellerel.android;

import android.view.View;

/**
 * Next button of ActivityAddAccountChildConsent: the consent is given, so the screen returns
 * RESULT_OK and the caller links the child's account.
 */
final class ChildConsentSubmitListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAddAccountChildConsent activity;

	ChildConsentSubmitListener(ActivityAddAccountChildConsent activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.setResult(ActivityAddAccountChildConsent.RESULT_OK);
		activity.finish();
	}
}
