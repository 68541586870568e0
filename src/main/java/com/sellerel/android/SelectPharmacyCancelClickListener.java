/*
 * Dialog button handler that ends the pharmacy search screen with result code 0, RESULT_CANCELED,
 * and an empty data intent, whichever button was pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class SelectPharmacyCancelClickListener implements android.content.DialogInterface.OnClickListener {

	final ActivityTransferRxSelectPharmacy activity;

	SelectPharmacyCancelClickListener(ActivityTransferRxSelectPharmacy selectPharmacyActivity) {
		super();
		this.activity = selectPharmacyActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		this.activity.setResult(0, intent);
		this.activity.finish();
	}

}
