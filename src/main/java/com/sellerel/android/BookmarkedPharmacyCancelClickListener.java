/*
 * Dialog button handler that ends the bookmarked-pharmacy screen with result code 0,
 * Activity.RESULT_CANCELED, and an empty data intent, whichever button was pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class BookmarkedPharmacyCancelClickListener implements android.content.DialogInterface.OnClickListener {

	final ActivityTransferRxSelectBookmarkedPharmacy activity;

	BookmarkedPharmacyCancelClickListener(ActivityTransferRxSelectBookmarkedPharmacy bookmarkedPharmacyActivity) {
		super();
		this.activity = bookmarkedPharmacyActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		this.activity.setResult(0, intent);
		this.activity.finish();
	}

}
