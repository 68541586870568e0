package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppData;
import com.sellerel.android.utils.CommonUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

/**
 * Validates the reminder settings and sends them. Every sending path stores the request in
 * AppData.responseText and starts the HTTP activity under alertRequestCode.
 */
final class ReminderValidateSubmitListener implements View.OnClickListener
{
	final ActivityPrescriptionsReminderSettings activity;
	private ReminderValidateSubmitListener(ActivityPrescriptionsReminderSettings activity)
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
					// Checks run in this order, and only the first failure's message is shown:
					// empty days, empty or zero times, non-numeric days, non-numeric times, then
					// days above the maximum.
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
						if (!CommonUtils.isNumeric(remindDays))
						{
							goodToSubmit = false;
							valMessage = activity.context.getString(R.string.valRemindDaysRefill);
						}
						else if (!CommonUtils.isNumeric(remindTimes))
						{
							goodToSubmit = false;
							valMessage = activity.context.getString(R.string.valRemindTimes);
						}
						else
						{
							// Example: with AppData.maxRemindDays at "30", "31" fails and "30"
							// passes.
							if (Integer.valueOf(remindDays).intValue() > Integer.valueOf(AppData.maxRemindDays).intValue())
							{
								goodToSubmit = false;
								valMessage = String.format(activity.context.getString(R.string.valRemindDaysMax), AppData.maxRemindDays);
							}
						}
					}
					if (goodToSubmit)
					{
						// The order is the enabled flag, then days, then times.
						String[] settings = {"1", remindDays, remindTimes};	
						AppData.responseText = AppData.buildReminderSettingsRequest(ActivityPrescriptionsReminderSettings.rxNumberId, activity.additionalReminder, settings);
						Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
						activity.startActivityForResult(myIntent, ActivityPrescriptionsReminderSettings.alertRequestCode);
					}
					else
						CommonUtils.showAlert(activity.context, valMessage);
				}
				else
				{
					// With remind times turned off, reminders stay on but days and times are sent
					// as "0".
					String[] settings = new String[3];
					settings[0] = "1";
					settings[1] = "0";
					settings[2] = "0";
					AppData.responseText = AppData.buildReminderSettingsRequest(ActivityPrescriptionsReminderSettings.rxNumberId, activity.additionalReminder, settings);
					Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
					activity.startActivityForResult(myIntent, ActivityPrescriptionsReminderSettings.alertRequestCode);
				}
			}
			else	// reminder is toggled to off
			{
				// When switched off, the initial days and times are sent back unchanged with flag
				// "0".
				String[] settings = {"0", activity.initialRemindDays, activity.initialRemindTimes};
				AppData.responseText = AppData.buildReminderSettingsRequest(ActivityPrescriptionsReminderSettings.rxNumberId, activity.additionalReminder, settings);
				Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
				activity.startActivityForResult(myIntent, ActivityPrescriptionsReminderSettings.alertRequestCode);
			}
		}
		catch (Exception argumentException)
		{
			ActivityError.errorReport = new ErrorReport(this.getClass().toString(), argumentException);
			Intent myIntent = new Intent(activity.context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			activity.startActivity(myIntent);
		}
	}		
}
