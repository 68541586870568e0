/*
 * Handles a tap on the add control of the bookmarked-pharmacy screen by opening the pharmacy
 * search screen in refill mode and waiting for its result under request code 1. If building or
 * starting that intent throws, the exception is wrapped in an ErrorReport and the error screen
 * opens with severity 0 instead.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class BookmarkedPharmacyAddClickListener implements android.view.View.OnClickListener {

	final ActivityTransferRxSelectBookmarkedPharmacy activity;

	private BookmarkedPharmacyAddClickListener(ActivityTransferRxSelectBookmarkedPharmacy paramActivityWbook) {
		super();
		this.activity = paramActivityWbook;
	}

	BookmarkedPharmacyAddClickListener(ActivityTransferRxSelectBookmarkedPharmacy paramActivityWbook, byte paramByte) {
		this(paramActivityWbook);
	}

	public final void onClick(View paramView) {
		try {
			Intent localIntent = new Intent(this.activity.context, ActivityTransferRxSelectPharmacy.class);
			localIntent.putExtra("pharmacyMode", "refill");
			localIntent.putExtra("comingFromBookmarkedPharmacy", true);
			this.activity.startActivityForResult(localIntent, 1);
		} catch (Exception localException) {
			// The report goes into the static field before startActivity, so it is already in
			// place when the error screen starts.
			ActivityError.lastError = new ErrorReport(getClass().toString(), localException);
			Intent localIntent = new Intent(this.activity.context, ActivityError.class);
			localIntent.putExtra("severity", 0);
			this.activity.startActivity(localIntent);
		}
	}

}
