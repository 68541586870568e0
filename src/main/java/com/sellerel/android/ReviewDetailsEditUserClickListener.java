package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ReviewDetailsEditUserClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	ReviewDetailsEditUserClickListener(ActivityTransferRxReviewDetails paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	public final void onClick(View paramView) {
		Intent localIntent = new Intent(this.activity.context, ActivityTransferRxUserDetails.class);
		// The extra marks this launch as an edit. Its result shares requestCodeEdit with the
		// manual prescription edit.
		localIntent.putExtra("comingFromReviewDetails", true);
		this.activity.startActivityForResult(localIntent, ActivityTransferRxReviewDetails.requestCodeEdit);
	}

}
