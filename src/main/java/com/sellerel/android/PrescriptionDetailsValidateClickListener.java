package com.sellerel.android;

import android.view.View;

final class PrescriptionDetailsValidateClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxEnterPrescriptionDetails activity;

	PrescriptionDetailsValidateClickListener(ActivityTransferRxEnterPrescriptionDetails paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	/**
	 * Opens the pharmacy list dialog of the activity. The retry button calls the same routine, so both buttons
	 * act the same.
	 */
	public final void onClick(View paramView) {
		ActivityTransferRxEnterPrescriptionDetails.showPharmacyDialog(this.activity);
	}

}
