/*
 * Click handler that asks the add-appointment activity to show its managed dialog with id 0.
 */
package com.sellerel.android;

import android.view.View;

final class AppointmentShowDateClickListener implements View.OnClickListener {
	final ActivityDoctorsAddAppointment activity;

	AppointmentShowDateClickListener(ActivityDoctorsAddAppointment a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
