package com.sellerel.android;

import android.view.View;

/**
 * Overdue filter of the prescription list: reloads the list, whose reply then opens the overdue view.
 */
final class PrescriptionsOverdueClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptions activity;

	PrescriptionsOverdueClickListener(ActivityPrescriptions activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showFullList = false;
		activity.requestPrescriptions(activity.sortOrder);
	}
}
