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
		// hourOfDay runs from 0 to 23. The fields are set before updateTimeDisplay runs; amPm follows the
		// picked hour (0 AM, 1 PM), as the save listener reads it.
		activity.hour = hourOfDay;
		activity.amPm = hourOfDay / 12;
		activity.minute = minute;

		ActivityDoctorsAddAppointment.updateTimeDisplay(activity);
	}
}
