/*
 * Click handler that reopens the pharmacy list dialog by passing its activity to the static
 * showPharmacyDialog; the clicked view is ignored.
 */
package com.sellerel.android;

import android.view.View;

final class PrescriptionDetailsRetryClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxEnterPrescriptionDetails activity;

	PrescriptionDetailsRetryClickListener(ActivityTransferRxEnterPrescriptionDetails paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	public final void onClick(View paramView) {
		ActivityTransferRxEnterPrescriptionDetails.showPharmacyDialog(this.activity);
	}

}
