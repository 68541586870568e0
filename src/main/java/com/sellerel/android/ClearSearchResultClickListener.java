/*
 * Clears the search-result screen's search box when the attached view is tapped.
 */
package com.sellerel.android;

import android.view.View;

final class ClearSearchResultClickListener implements View.OnClickListener {
	
	final ActivityPharmaciesSearchResult activity;
	
	ClearSearchResultClickListener(ActivityPharmaciesSearchResult activityPharmaciesSearchResult) {
		this.activity = activityPharmaciesSearchResult;
	}

	@Override
	public final void onClick(View v) {
		// Setting empty text fires the box's text watchers just as typing would.
		activity.searchTextBox.setText("");
	}
}
