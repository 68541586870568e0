/*
 * Takes the date picked for an additional reminder, stores year, month and day on the activity and
 * submits the reminder.
 */
package com.sellerel.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class RefillRemindersDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final ActivityPrescriptionsRefillReminders activity;
	RefillRemindersDateSetListener(ActivityPrescriptionsRefillReminders activity)
	{
		this.activity = activity;
	}
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// The static noRequestCode counter goes up on every date set, whether or not a reminder is
		// submitted.
		ActivityPrescriptionsRefillReminders.noRequestCode ++;
		activity.year = year;
		// monthOfYear is 0-based as the picker gives it, the same form DatePickerClickListener
		// stores.
		activity.month = monthOfYear;
		activity.day = dayOfMonth;
		// The date is submitted only while the picker is still shown.
		if (view.isShown())
			activity.submitAdditionalReminder();
	}
}
