/*
 * Click handler that just finishes the review-details screen and sets no result here, so a caller
 * sees RESULT_CANCELED unless one was set earlier.
 */
package com.sellerel.android;

import android.view.View;

final class ReviewDetailsCloseClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	ReviewDetailsCloseClickListener(ActivityTransferRxReviewDetails paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}

}
