package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class SelectPharmacyCancelClickListener implements android.content.DialogInterface.OnClickListener {

	final ActivityTransferRxSelectPharmacy activity;

	SelectPharmacyCancelClickListener(ActivityTransferRxSelectPharmacy paramActivityPicka) {
		super();
		this.activity = paramActivityPicka;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent();
		// 0 is Activity.RESULT_CANCELED with an empty intent, set before finishing so the caller
		// receives it.
		this.activity.setResult(0, localIntent);
		this.activity.finish();
	}

}
