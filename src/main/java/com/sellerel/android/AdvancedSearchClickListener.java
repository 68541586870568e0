/*
 * Opens the state picker of ActivityAdvancePharmacySearch by calling its showStateDialog whenever
 * the attached view is clicked.
 */
package com.sellerel.android;

import android.view.View;

final class AdvancedSearchClickListener implements View.OnClickListener {

	final ActivityAdvancePharmacySearch activity;
	
	AdvancedSearchClickListener(ActivityAdvancePharmacySearch activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {

		this.activity.showStateDialog();

	}
	
}
