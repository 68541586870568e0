/*
 * Reopens whichever prescription input the user first chose. When isGuestFlow is false it opens
 * the camera screen with request code 3. Otherwise it opens the details form marked
 * comingFromReviewDetails under the review screen's requestCodeEdit. isGuestFlow is a static field
 * set by the manual and photo buttons of the prescription-type screen.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ReviewDetailsEditPrescriptionClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	ReviewDetailsEditPrescriptionClickListener(ActivityTransferRxReviewDetails reviewDetailsActivity) {
		super();
		this.activity = reviewDetailsActivity;
	}

	public final void onClick(View view) {
		if (!ActivityTransferRxPrescriptionDetailsType.isGuestFlow) {
			Intent takePhotoIntent = new Intent(this.activity.context, ActivityTransferRxTakeAPhoto.class);
			this.activity.startActivityForResult(takePhotoIntent, 3);
		} else {
			Intent enterDetailsIntent = new Intent(this.activity.context, ActivityTransferRxEnterPrescriptionDetails.class);
			enterDetailsIntent.putExtra("comingFromReviewDetails", true);
			this.activity.startActivityForResult(enterDetailsIntent, ActivityTransferRxReviewDetails.requestCodeEdit);
		}
	}

}
