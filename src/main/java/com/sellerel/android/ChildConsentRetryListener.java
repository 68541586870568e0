package com.sellerel.android;

import android.view.View;

/**
 * Cancel button of ActivityAddAccountChildConsent: asks for confirmation first, as the back key
 * does.
 */
final class ChildConsentRetryListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAddAccountChildConsent activity;

	ChildConsentRetryListener(ActivityAddAccountChildConsent activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showCancelDialog();
	}
}
