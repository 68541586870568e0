/*
 * From the review screen, opens a pharmacy picker for a result with request code 4: the bookmarked
 * list for a logged-in user, otherwise the full pharmacy search. Both intents carry selectPharmacy
 * and comingFromReviewDetails set to true, so the result arrives under the same code whichever
 * screen answers.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ReviewDetailsSelectPharmacyClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxReviewDetails activity;

	ReviewDetailsSelectPharmacyClickListener(ActivityTransferRxReviewDetails reviewDetailsActivity) {
		super();
		this.activity = reviewDetailsActivity;
	}

	public final void onClick(View view) {
		if (ActivityTransferRxUserType.loggedIn) {
			Intent bookmarkedPharmacyIntent = new Intent(this.activity.context, ActivityTransferRxSelectBookmarkedPharmacy.class);
			bookmarkedPharmacyIntent.putExtra("selectPharmacy", true);
			bookmarkedPharmacyIntent.putExtra("comingFromReviewDetails", true);
			this.activity.startActivityForResult(bookmarkedPharmacyIntent, 4);
		} else {
			Intent selectPharmacyIntent = new Intent(this.activity.context, ActivityTransferRxSelectPharmacy.class);
			selectPharmacyIntent.putExtra("selectPharmacy", true);
			selectPharmacyIntent.putExtra("comingFromReviewDetails", true);
			this.activity.startActivityForResult(selectPharmacyIntent, 4);
		}
	}

}
