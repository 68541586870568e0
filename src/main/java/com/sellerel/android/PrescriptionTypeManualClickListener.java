/*
 * Starts the manual-entry path. It sets the static isGuestFlow to true, which
 * ReviewDetailsEditPrescriptionClickListener reads to reopen the details form rather than the
 * camera, then opens the prescription-details form without waiting for a result.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class PrescriptionTypeManualClickListener implements View.OnClickListener {

	final ActivityTransferRxPrescriptionDetailsType activity;

	private PrescriptionTypeManualClickListener(ActivityTransferRxPrescriptionDetailsType paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	PrescriptionTypeManualClickListener(ActivityTransferRxPrescriptionDetailsType paramActivityWx2, byte paramByte) {
		this(paramActivityWx2);
	}

	@Override
	public final void onClick(View paramView) {
		ActivityTransferRxPrescriptionDetailsType.isGuestFlow = true;
		Intent localIntent = new Intent(this.activity.context, ActivityTransferRxEnterPrescriptionDetails.class);
		this.activity.startActivity(localIntent);
	}

}
