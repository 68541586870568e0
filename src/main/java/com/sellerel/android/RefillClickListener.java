/*
 * Opens the refill request screen for the current pharmacy and waits for a result under request
 * code 2. It passes the pharmacy id, store name, street line, city and a combined city-state-zip
 * line built by AppUtils.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;

final class RefillClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetails details;
	
	RefillClickListener(ActivityPharmacyDetails d) {
		details = d;
	}
	
	public final void
	onClick(View view) {
		// Build refill request activity
		Intent i = new Intent(details.context, ActivityPrescriptionsPharmacyRefill.class);
		i.putExtra("pharmacyID", details.storeId);
		// Takes the plain store name from the map rather than storeName, which may carry the
		// alias.
		i.putExtra("pharmacyName", (String) details.storeDetails.get("storename"));
		i.putExtra("addressline1", (String) details.storeDetails.get("addressline1"));
		i.putExtra("city", (String) details.storeDetails.get("city"));
		i.putExtra("addressline2",
			AppUtils.formatCityStateZip(
				(String) details.storeDetails.get("city"), (String) details.storeDetails.get("state"), (String) details.storeDetails.get("zip")));
		// Show activity
		details.startActivityForResult(i, 2);
	}
}
