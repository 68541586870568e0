package com.sellerel.android;

import android.content.DialogInterface;

/**
 * OK of ActivityManagePrescriptions' load-error alert: nothing was loaded, so the screen closes.
 */
final class ErrorDialogOkListener implements DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityManagePrescriptions activity;

	ErrorDialogOkListener(ActivityManagePrescriptions activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
