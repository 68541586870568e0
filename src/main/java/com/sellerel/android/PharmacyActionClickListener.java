package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Deletes the pharmacy at the index captured when the dialog was built; the index refers to the
 * static ActivityPharmacies.storeIds array.
 */
final class PharmacyActionClickListener implements DialogInterface.OnClickListener {

    final ActivityPharmacies activity;
	final int whichPharmacyIndex;
	
	PharmacyActionClickListener(ActivityPharmacies activityPharmacies, int index) {
		this.activity = activityPharmacies;
		this.whichPharmacyIndex = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Make web request to delete pharmacy
		XmlRequestBuilder.responseText = XmlRequestBuilder.deletePharmacy(ActivityPharmacies.storeIds[whichPharmacyIndex]);
		Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
		// Request code 3 marks the delete result.
		activity.startActivityForResult(intent, 3);
	}	
	
}
