/*
 * Copies the reminder switch into remindOn as '1' or '0' and refreshes the settings view; any
 * exception opens the error screen with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class ReminderEnableToggleListener implements View.OnClickListener
{
	final ActivityPrescriptionsReminderSettings activity;
	ReminderEnableToggleListener(ActivityPrescriptionsReminderSettings activity)
	{
		this.activity = activity;
	}
	ReminderEnableToggleListener(ActivityPrescriptionsReminderSettings activity, byte marker)
	{
		this(activity);
	}
	public final void onClick(View argo)
	{
		try
		{
			// Turning on also enables the days/times and until-refilled layouts; turning off does
			// not disable them here.
			if (activity.reminderToggle.isChecked())
			{
				activity.remindOn = "1";
				activity.daysTimesLayout.setEnabled(true);
				activity.untilRefilledLayout.setEnabled(true);
			}
			else
				activity.remindOn = "0";

			activity.updateReminderState();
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
