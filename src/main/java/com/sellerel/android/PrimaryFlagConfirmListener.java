package com.sellerel.android;

import android.content.DialogInterface;
import android.view.View;

final class PrimaryFlagConfirmListener
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetails details;
	
	PrimaryFlagConfirmListener(ActivityPharmacyDetails d) {
		details = d;
	}
	
	public final void
	onClick(DialogInterface dialog, int whichButton) {
		// Show primary flag on fields
		details.primaryLayout.setVisibility(View.VISIBLE);
		// The flag is written only when the key already exists. For a store without "primaryflag",
		// the primary layout is shown but the persisted data is unchanged.
		if(details.storeDetails.containsKey("primaryflag"))
			details.storeDetails.put("primaryflag", "1");
		// Save to data set
		ActivityPharmacyDetails.persistDetails(details);
		// Pharmacy list needs refresh
		ActivityPharmacies.reloadPending = true;
	}
}
