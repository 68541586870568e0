/*
 * Confirm button of the pharmacy delete dialog: builds a delete request for the chosen pharmacy
 * and starts ActivityHTTPRequest for result with request code 2.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class PharmacyDeleteConfirmListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManagePharmacies activity;
	final int position;
	
	PharmacyDeleteConfirmListener(ActivityManagePharmacies activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// position indexes the static storeIds array, so it must still match the list that was
		// shown when the dialog opened.
		XmlRequestBuilder.responseText = XmlRequestBuilder.deletePharmacy(ActivityManagePharmacies.storeIds[position]);
		Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(myIntent, 2);
	}
}
