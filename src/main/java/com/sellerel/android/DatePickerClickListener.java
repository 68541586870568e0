/*
 * Opens a date picker for an additional refill reminder, starting at today when no date is held
 * yet, or else at the activity's stored additionalReminderDate; the picked date goes to the
 * activity's dateSetListener.
 */
package com.sellerel.android;

import android.app.DatePickerDialog;
import android.view.View;

final class DatePickerClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsRefillReminders activity;
	DatePickerClickListener(ActivityPrescriptionsRefillReminders activity)
	{
		this.activity = activity;
	}
	public final void onClick(View view)
	{
		if (activity.additionalReminderDate.equals(""))
			activity.initDateToToday();
		else
		{
			// The stored date is read as month-day-year parts joined by '-', with a 1-based month.
			String[] dateParts = activity.additionalReminderDate.split("-");
			// DatePickerDialog takes a 0-based month, so a month part of 3 becomes 2.
			activity.month = Integer.parseInt(dateParts[0]) - 1;
			activity.day = Integer.parseInt(dateParts[1]);
			activity.year = Integer.parseInt(dateParts[2]);
		}
		new DatePickerDialog(activity.context, activity.dateSetListener, activity.year, activity.month, activity.day).show();
	}
}
