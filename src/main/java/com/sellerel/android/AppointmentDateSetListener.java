package com.sellerel.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class AppointmentDateSetListener implements DatePickerDialog.OnDateSetListener {
	final ActivityDoctorsAddAppointment activity;

	AppointmentDateSetListener(ActivityDoctorsAddAppointment a) {
		activity = a;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.year = year;
		// monthOfYear is zero-based (January is 0) and is stored unchanged. updateDateDisplay runs only
		// after all three fields are set.
		activity.month = monthOfYear;
		activity.day = dayOfMonth;

		ActivityDoctorsAddAppointment.updateDateDisplay(activity);
	}
}
