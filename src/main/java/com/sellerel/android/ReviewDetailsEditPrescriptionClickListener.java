package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ReviewDetailsEditPrescriptionClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	ReviewDetailsEditPrescriptionClickListener(ActivityTransferRxReviewDetails paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	public final void onClick(View paramView) {
		// isGuestFlow is set by the type-choice listeners. false reopens the photo screen under
		// code 3. true reopens the manual form under requestCodeEdit.
		if (!ActivityTransferRxPrescriptionDetailsType.isGuestFlow) {
			Intent localIntent1 = new Intent(this.activity.context, ActivityTransferRxTakeAPhoto.class);
			this.activity.startActivityForResult(localIntent1, 3);
		} else {
			Intent localIntent2 = new Intent(this.activity.context, ActivityTransferRxEnterPrescriptionDetails.class);
			localIntent2.putExtra("comingFromReviewDetails", true);
			this.activity.startActivityForResult(localIntent2, ActivityTransferRxReviewDetails.requestCodeEdit);
		}
	}

}
