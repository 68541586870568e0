/*
 * Closes the add-appointment screen with a canceled result and an empty intent. If that throws,
 * the exception is stored as the last error instead, and the error screen opens with severity 0.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

public final class AppointmentCancelClickListener implements View.OnClickListener {
	final ActivityDoctorsAddAppointment activity;

	public AppointmentCancelClickListener(ActivityDoctorsAddAppointment ctx) {
		activity = ctx;
	}

	@Override
	public final void onClick(View v) {
		try {
			Intent intent = new Intent();

			activity.setResult(Activity.RESULT_CANCELED, intent);

			activity.finish();
		} catch (Exception ex) {
			// The report is assigned before the error screen is started.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

			Intent intent = new Intent(activity.context, ActivityError.class);

			intent.putExtra("severity", 0);

			activity.startActivity(intent);
		}
	}
}
