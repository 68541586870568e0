/*
 * Clears the pharmacies screen's search box when the attached view is tapped.
 */
package com.sellerel.android;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {

	final ActivityPharmacies activity;
	
	ClearSearchClickListener(ActivityPharmacies activityPharmacies) {
		this.activity = activityPharmacies;
	}
	
	@Override
	public final void onClick(View v) {
		// Setting empty text fires the box's text watchers just as typing does.
		activity.searchBox.setText("");
	}
	
}
