/*
 * Starts the photo path. It sets the static isGuestFlow to false, so an edit from the review
 * screen goes back to the camera, then opens the take-a-photo screen for a result with request
 * code 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class PrescriptionTypePhotoClickListener implements View.OnClickListener {

	final ActivityTransferRxPrescriptionDetailsType activity;

	private PrescriptionTypePhotoClickListener(ActivityTransferRxPrescriptionDetailsType paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	PrescriptionTypePhotoClickListener(ActivityTransferRxPrescriptionDetailsType paramActivityWx2, byte paramByte) {
		this(paramActivityWx2);
	}

	@Override
	public final void onClick(View paramView) {
		ActivityTransferRxPrescriptionDetailsType.isGuestFlow = false;
		Intent localIntent = new Intent(this.activity.context, ActivityTransferRxTakeAPhoto.class);
		this.activity.startActivityForResult(localIntent, 0);
	}

}
