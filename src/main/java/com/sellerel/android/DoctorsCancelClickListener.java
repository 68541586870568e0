/*
 * Dialog button handler that finishes the doctors screen with result code 0, the value of
 * RESULT_CANCELED, and an empty intent.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class DoctorsCancelClickListener implements DialogInterface.OnClickListener {
	final ActivityDoctors activity;

	DoctorsCancelClickListener(ActivityDoctors a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent returnIntent = new Intent();

		activity.setResult(0, returnIntent);

		activity.finish();
	}
}
