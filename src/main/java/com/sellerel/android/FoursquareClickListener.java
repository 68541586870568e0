/*
 * Opens the Foursquare details screen for the current store and waits for a result under request
 * code 1. It passes the store id, Foursquare id, display name and two address lines as extras.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class FoursquareClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetails details;

	FoursquareClickListener(ActivityPharmacyDetails a) {
		details = a;
	}

	public final void
	onClick(View view) {
		Intent i = new Intent(details.context, ActivityPharmacyDetailsFoursquare.class);
		i.putExtra("storeID", details.storeId);
		i.putExtra("foursquareid", (String) details.storeDetails.get("foursquareid"));
		i.putExtra("storeName", details.storeName);
		i.putExtra("storeAddressLine1", details.addressLine1);
		i.putExtra("storeAddressLine2", details.cityStateZip);
		details.startActivityForResult(i, 1);
	}
}
