package com.sellerel.android;

import android.content.DialogInterface;

/**
 * OK of the message shown after ActivityManagePrescriptions saved its display settings or showed a
 * hidden prescription again: the hidden list is fetched again; the back key later reports the change.
 */
final class InlineMessageOkListener implements DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityManagePrescriptions activity;

	InlineMessageOkListener(ActivityManagePrescriptions activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.fetchPrescriptions(activity.sortOrder);
	}
}
