/*
 * Starts ActivityAdvancePharmacySearch for result under request code 4 with the locator's first
 * latitude and longitude, its pharmacy mode and its select-mode flag.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class AdvancedSearchListener implements
		View.OnClickListener {

	AdvancedSearchListener(ActivityStoreLocator activityStoreLocator) {
		this.osLocator = activityStoreLocator;
	}

	final ActivityStoreLocator osLocator;

	public void onClick(View v) {

		Intent advanceSearchIntent = new Intent(osLocator.context,
				ActivityAdvancePharmacySearch.class);
		// Only index 0 of each coordinate array is sent, and the int cast drops the fraction, so
		// "35.9" is sent as 35.
		advanceSearchIntent.putExtra("Latitude",
				(int) Double.parseDouble(osLocator.latitudes[0]));
		advanceSearchIntent.putExtra("Longitude",
				(int) Double.parseDouble(osLocator.longitudes[0]));
		advanceSearchIntent.putExtra("pharmacyMode", osLocator.pharmacyMode);
		advanceSearchIntent.putExtra("IsSelectMode", osLocator.selectMode);
		osLocator.startActivityForResult(
				advanceSearchIntent, 4);
	}
}
