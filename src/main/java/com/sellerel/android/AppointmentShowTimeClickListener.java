/*
 * Click handler that asks the add-appointment activity to show its managed dialog with id 1.
 */
package com.sellerel.android;

import android.view.View;

final class AppointmentShowTimeClickListener implements View.OnClickListener {
	final ActivityDoctorsAddAppointment activity;

	AppointmentShowTimeClickListener(ActivityDoctorsAddAppointment a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(1);
	}
}
