package com.sellerel.android;

import android.view.View;

final class PrescriptionDetailsRefreshListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/** @see constructor (com.sellerel.android.ActivityPrescriptionsDetails) */
	PrescriptionDetailsRefreshListener(ActivityPrescriptionsDetails details) {

		this.details = details;
	}


	/** refresh the prescription details */
	@Override
	public final void onClick(View v) {

		// confirmPharmacyRefill is static and takes the activity as its argument.
		ActivityPrescriptionsDetails.confirmPharmacyRefill(details);
	}
}
