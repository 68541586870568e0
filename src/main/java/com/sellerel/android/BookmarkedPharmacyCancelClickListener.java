package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class BookmarkedPharmacyCancelClickListener implements android.content.DialogInterface.OnClickListener {

	final ActivityTransferRxSelectBookmarkedPharmacy activity;

	BookmarkedPharmacyCancelClickListener(ActivityTransferRxSelectBookmarkedPharmacy paramActivityWbook) {
		super();
		this.activity = paramActivityWbook;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent();
		// 0 is Activity.RESULT_CANCELED. The empty intent gives the caller non-null data with no
		// extras.
		this.activity.setResult(0, localIntent);
		this.activity.finish();
	}

}
