/*
 * Checks a new appointment and hands it on for sending. The date and time buttons must no longer
 * show their prompt labels, and the chosen moment must be in the future. A valid entry becomes
 * date, 12-hour time and AM/PM strings plus the reminder settings. These are built into a request
 * stored in XmlRequestBuilder.responseText, and then the HTTP request screen starts with request
 * code 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

import java.util.Calendar;

public final class AppointmentSaveClickListener implements View.OnClickListener {
	final ActivityDoctorsAddAppointment activity;

	public AppointmentSaveClickListener(ActivityDoctorsAddAppointment ctx) {
		activity = ctx;
	}

	@Override
	public final void onClick(View v) {
		try {
			boolean valid = true;

			String message = null;

			String selectDateString = activity.context.getString(R.string.btnSelectDate);
			String selectTimeString = activity.context.getString(R.string.btnSelectTime);

			// Checks run in order and only the first failure's message is shown. A button still
			// reading its prompt text, compared ignoring case, means nothing was picked.
			if (activity.dateButton.getText().toString().equalsIgnoreCase(selectDateString)) {
				message = activity.context.getString(R.string.valDateMandatoryMsg);

				valid = false;
			} else if (activity.timeButton.getText().toString().equalsIgnoreCase(selectTimeString)) {
				message = activity.context.getString(R.string.valTimeMandatoryMsg);

				valid = false;
			} else {
			    Calendar cal = Calendar.getInstance();

			    // The month stays zero-based, as the picker gives it, while seconds and
			    // milliseconds keep the current time's values.
			    cal.set(activity.year, activity.month, activity.day, activity.hour, activity.minute);

			    // A moment that is not strictly after now fails, including one in the current
			    // minute.
			    if (!cal.after(Calendar.getInstance())) {
					message = activity.context.getString(R.string.valAppointment);

					valid = false;
			    }
			}

			if (valid) {
				// The month is shifted to one-based for the text: month 0 and day 5 give 01-05-
				// followed by the year.
				String date = AppUtils.padTwoDigits(activity.month + 1) + "-" + AppUtils.padTwoDigits(activity.day) + "-" + String.valueOf(activity.year);
				String ampmStr = null;

				if (activity.amPm == 1) {
					ampmStr = "PM";
				} else {
					ampmStr = "AM";
				}

				String hour = null;

				if (ampmStr.equals("PM")) {
					// Converts the 24-hour value to 12-hour form: 12 stays 12 and 13 becomes 1,
					// while in the AM branch 0 becomes 12.
					hour = String.valueOf(activity.hour == 12 ? 12 : activity.hour - 12);
				} else {
					hour = String.valueOf(activity.hour == 0 ? 12 : activity.hour);
				}

				String minute = String.valueOf(AppUtils.padTwoDigits(activity.minute));

				String[] ids = {
					date,

					hour,
					minute,

					ampmStr
				};

				String[] labels = {
					activity.reminderOn,
					activity.remindDays,
					activity.remindTimes
				};

				XmlRequestBuilder.responseText = XmlRequestBuilder.saveDoctorAppointmentDetails(activity.doctorId, ids, labels);

				Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);

				activity.startActivityForResult(intent, 0);
			} else {
				AppUtils.showError(activity.context, message);
			}
		} catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);

			Intent intent = new Intent(activity.context, ActivityError.class);

			intent.putExtra("severity", 0);

			activity.startActivity(intent);
		}
	}
}
