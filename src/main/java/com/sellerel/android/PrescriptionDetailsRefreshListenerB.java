package com.sellerel.android;

import android.view.View;

final class PrescriptionDetailsRefreshListenerB implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/** @see constructor (com.sellerel.android.ActivityPrescriptionsDetails) */
	PrescriptionDetailsRefreshListenerB(ActivityPrescriptionsDetails details) {

		this.details = details;
	}


	/** refresh the prescription details */
	@Override
	public final void onClick(View v) {

		// Same as PrescriptionDetailsRefreshListener: it calls the static refresh with this
		// activity.
		ActivityPrescriptionsDetails.confirmPharmacyRefill(details);
	}
}
