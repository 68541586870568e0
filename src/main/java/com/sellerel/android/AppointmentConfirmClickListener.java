/*
 * Dialog button handler that closes the add-appointment screen with RESULT_OK and an empty intent,
 * so the screen that started it gets a success result. An exception opens the error screen with
 * severity 0 instead.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;

final class AppointmentConfirmClickListener implements DialogInterface.OnClickListener {
	final ActivityDoctorsAddAppointment activity;

	AppointmentConfirmClickListener(ActivityDoctorsAddAppointment a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent();

			activity.setResult(Activity.RESULT_OK, intent);

			activity.finish();
		} catch (Exception ex) {
			// The report is recorded before the error screen is started.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

			Intent intent = new Intent(activity.context, ActivityError.class);

			intent.putExtra("severity", 0);

			activity.startActivity(intent);
		}
	}
}
