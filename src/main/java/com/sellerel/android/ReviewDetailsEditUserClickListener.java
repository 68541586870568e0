/*
 * Opens the user-details screen for editing, marked comingFromReviewDetails, and waits for its
 * result under the review screen's requestCodeEdit, the same code the manual prescription edit
 * uses.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ReviewDetailsEditUserClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	ReviewDetailsEditUserClickListener(ActivityTransferRxReviewDetails reviewDetailsActivity) {
		super();
		this.activity = reviewDetailsActivity;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(this.activity.context, ActivityTransferRxUserDetails.class);
		intent.putExtra("comingFromReviewDetails", true);
		this.activity.startActivityForResult(intent, ActivityTransferRxReviewDetails.requestCodeEdit);
	}

}
