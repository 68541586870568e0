/*
 * Builds the save request from the reminder settings screen. With reminders on and day/time values
 * in use, days must be present, numeric and within the shared maximum, and times present, numeric
 * and not zero. The first failing rule's message is shown and nothing is sent. With reminders on
 * but no day/time values, zeros are sent; with reminders off, the initial values are sent with the
 * flag off.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

/**
 * Validates the reminder settings and sends them. Every sending path stores the request in
 * XmlRequestBuilder.responseText and starts the HTTP activity under alertRequestCode.
 */
final class ReminderValidateSubmitListener implements View.OnClickListener
{
	final ActivityPrescriptionsReminderSettings activity;
	ReminderValidateSubmitListener(ActivityPrescriptionsReminderSettings activity)
	{
		this.activity = activity;
	}
	ReminderValidateSubmitListener(ActivityPrescriptionsReminderSettings activity, byte marker)
	{
		this(activity);
	}
	public final void onClick(View argo)
	{
		try
		{
			boolean goodToSubmit = true;
			String valMessage    = "";
			String remindDays    = activity.remindDays;
			String remindTimes   = activity.remindTimes;

			if (activity.reminderToggle.isChecked())
			{
				if (!activity.noRemindTimes)
				{
					// Checks run in a fixed order and stop at the first failure: empty days, empty
					// or zero times, non-numeric days, non-numeric times, then days over the
					// maximum.
					if (remindDays.equals(""))
					{
						goodToSubmit = false;
						valMessage = activity.context.getString(R.string.valRemindDaysRefill);
					}
					else if (remindTimes.equals("") || remindTimes.equals("0") || remindTimes.equals("00"))
					{
						goodToSubmit = false;
						valMessage = activity.context.getString(R.string.valRemindTimes);
					}
					else
					{
						// Integer.valueOf below runs only after both values pass
						// AppUtils.isNumeric; a value that passes but cannot be parsed as an int
						// throws into the catch and opens the error screen.
						if (!AppUtils.isNumeric(remindDays))
						{
							goodToSubmit = false;
							valMessage = activity.context.getString(R.string.valRemindDaysRefill);
						}
						else if (!AppUtils.isNumeric(remindTimes))
						{
							goodToSubmit = false;
							valMessage = activity.context.getString(R.string.valRemindTimes);
						}
						else
						{
							// Example: with XmlRequestBuilder.refillMaxStartReminderPeriod at "30", "31" fails and "30"
							// passes.
							if (Integer.valueOf(remindDays).intValue() > Integer.valueOf(XmlRequestBuilder.refillMaxStartReminderPeriod).intValue())
							{
								goodToSubmit = false;
								valMessage = String.format(activity.context.getString(R.string.valRemindDaysMax), XmlRequestBuilder.refillMaxStartReminderPeriod);
							}
						}
					}
					if (goodToSubmit)
					{
						// Settings are ordered enabled flag, days, times; '1' marks reminders as
						// on.
						String[] settings = {"1", remindDays, remindTimes};	
						// rxNumberId is a static field of the settings class, read through the
						// class.
						XmlRequestBuilder.responseText = XmlRequestBuilder.saveRxRefillReminderDetails(ActivityPrescriptionsReminderSettings.rxNumberId, activity.additionalReminder, settings);
						Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
						activity.startActivityForResult(myIntent, ActivityPrescriptionsReminderSettings.alertRequestCode);
					}
					else
						AppUtils.showError(activity.context, valMessage);
				}
				else
				{
					// With noRemindTimes set, days and times go out as '0' whatever the fields
					// hold.
					String[] settings = new String[3];
					settings[0] = "1";
					settings[1] = "0";
					settings[2] = "0";
					XmlRequestBuilder.responseText = XmlRequestBuilder.saveRxRefillReminderDetails(ActivityPrescriptionsReminderSettings.rxNumberId, activity.additionalReminder, settings);
					Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
					activity.startActivityForResult(myIntent, ActivityPrescriptionsReminderSettings.alertRequestCode);
				}
			}
			else	// reminder is toggled to off
			{
				// Switching off sends '0' with the initial days and times rather than the edited
				// ones, so edits made before switching off are not sent.
				String[] settings = {"0", activity.initialRemindDays, activity.initialRemindTimes};
				XmlRequestBuilder.responseText = XmlRequestBuilder.saveRxRefillReminderDetails(ActivityPrescriptionsReminderSettings.rxNumberId, activity.additionalReminder, settings);
				Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
				activity.startActivityForResult(myIntent, ActivityPrescriptionsReminderSettings.alertRequestCode);
			}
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
