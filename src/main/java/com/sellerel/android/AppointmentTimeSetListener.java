package com.sellerel.android;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

final class AppointmentTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final ActivityDoctorsAddAppointment activity;

	AppointmentTimeSetListener(ActivityDoctorsAddAppointment a) {
		activity = a;
	}

	@Override
	public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// hourOfDay runs from 0 to 23. Both fields are set before updateTimeDisplay runs.
		activity.hour = hourOfDay;
		activity.minute = minute;

		ActivityDoctorsAddAppointment.updateTimeDisplay(activity);
	}
}
