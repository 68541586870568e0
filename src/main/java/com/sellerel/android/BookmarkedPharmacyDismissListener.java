/*
 * Dialog button handler that ends the bookmarked-pharmacy screen with result code 0
 * (RESULT_CANCELED); unlike the cancel listener it passes no data intent, so the caller gets null
 * data.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class BookmarkedPharmacyDismissListener implements android.content.DialogInterface.OnClickListener {

	final ActivityTransferRxSelectBookmarkedPharmacy activity;

	BookmarkedPharmacyDismissListener(ActivityTransferRxSelectBookmarkedPharmacy paramActivityWbook) {
		super();
		this.activity = paramActivityWbook;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.setResult(0);
		this.activity.finish();
	}

}
