/*
 * Saves the refill reminder from the reminders screen: builds the enabled flag, remind-before and
 * reminder-count settings, stores the request in XmlRequestBuilder.responseText and starts the
 * HTTP request activity under refillRequestCode. Any exception opens the error screen.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.ErrorReport;

final class SaveReminderClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsRefillReminders activity;
	SaveReminderClickListener(ActivityPrescriptionsRefillReminders reminders)
	{
		this.activity = reminders;
	}
	SaveReminderClickListener(ActivityPrescriptionsRefillReminders reminders, byte marker)
	{
		this(reminders);
	}

	public final void onClick(View argo)
	{
		try
		{
			// Settings are ordered flag, remind-before, count, the same order
			// ReminderValidateSubmitListener uses; no value is checked here.
			String[] settings = new String[3];
			
			if (activity.reminderToggle.isChecked())
				settings[0] = "1";
			else
				settings[0] = "0";
			
			settings[1] = activity.remindBefore;
			settings[2] = activity.noOfReminders;
			// additionalReminderDate is sent as held, in the month-day-year form
			// DatePickerClickListener reads.
			XmlRequestBuilder.responseText = XmlRequestBuilder.saveRxRefillReminderDetails(this.activity.rxNumberId, activity.additionalReminderDate, settings);
			Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(myIntent, ActivityPrescriptionsRefillReminders.refillRequestCode);
		}
		catch (Exception argumentException)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), argumentException);
			Intent myIntent = new Intent(activity.context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			activity.startActivity(myIntent);
		}
	}
}
