/*
 * Opens ActivityAdvancePharmacySearch for result under request code 4, passing the store locator's
 * first coordinates and its pharmacy mode.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class AdvancedSearchLaunchListener implements
		View.OnClickListener {

	AdvancedSearchLaunchListener(ActivityStoreLocator activityStoreLocator) {
		this.outer = activityStoreLocator;
	}

	final ActivityStoreLocator outer;

	public void onClick(View v) {
		Intent advanceSearchIntent = new Intent(outer.context,
				ActivityAdvancePharmacySearch.class);
		// Each coordinate string is parsed as a double and then cast to int, which truncates
		// toward zero: "30.33" sends 30 and "-81.66" sends -81.
		advanceSearchIntent.putExtra("Latitude",
				(int) Double.parseDouble(outer.latitudes[0]));
		advanceSearchIntent.putExtra("pharmacyMode", outer.pharmacyMode);
		advanceSearchIntent.putExtra("Longitude",
				(int) Double.parseDouble(outer.longitudes[0]));
		outer.startActivityForResult(advanceSearchIntent,
				4);
	}
}
