/*
 * Dialog button handler that closes the prescription-details screen with result code 0,
 * RESULT_CANCELED, and an empty data intent, whichever button was pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class PrescriptionDetailsCancelClickListener implements android.content.DialogInterface.OnClickListener {

	final ActivityTransferRxEnterPrescriptionDetails activity;

	PrescriptionDetailsCancelClickListener(ActivityTransferRxEnterPrescriptionDetails paramActivityWx2) {
		super();
		this.activity = paramActivityWx2;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent();
		this.activity.setResult(0, localIntent);
		this.activity.finish();
	}

}
