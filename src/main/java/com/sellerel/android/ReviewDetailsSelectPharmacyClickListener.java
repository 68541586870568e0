package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ReviewDetailsSelectPharmacyClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	ReviewDetailsSelectPharmacyClickListener(ActivityTransferRxReviewDetails paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	public final void onClick(View paramView) {
		// Logged-in users choose from bookmarked pharmacies and guests from the full list. Both
		// carry the same extras and return under request code 4.
		if (ActivityTransferRxUserType.loggedIn) {
			Intent localIntent1 = new Intent(this.activity.context, ActivityTransferRxSelectBookmarkedPharmacy.class);
			localIntent1.putExtra("selectPharmacy", true);
			localIntent1.putExtra("comingFromReviewDetails", true);
			this.activity.startActivityForResult(localIntent1, 4);
		} else {
			Intent localIntent2 = new Intent(this.activity.context, ActivityTransferRxSelectPharmacy.class);
			localIntent2.putExtra("selectPharmacy", true);
			localIntent2.putExtra("comingFromReviewDetails", true);
			this.activity.startActivityForResult(localIntent2, 4);
		}
	}

}
