/*
 * Opens the refill reminder settings screen for the current prescription and waits for its result
 * under request code 2. Extras carry the rx number id, the name and the static mediation
 * notification id and type.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class ReminderSettingsClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsRefillReminders activity;
	ReminderSettingsClickListener(ActivityPrescriptionsRefillReminders activity)
	{
		this.activity = activity;
	}
	ReminderSettingsClickListener(ActivityPrescriptionsRefillReminders activity, byte marker)
	{
		this(activity);
	}
	public final void onClick(View argo)
	{
		try
		{
			Intent i = new Intent(this.activity.context, ActivityRefillReminderSettings.class);
	    	i.putExtra("rxNumberID", this.activity.rxNumberId);
	    	i.putExtra("rxName", this.activity.rxName);
	    	// These two values come from static fields of the reminders class, so every instance
	    	// passes the same values.
	    	i.putExtra("mediationNotificationID", ActivityPrescriptionsRefillReminders.mediationNotificationId);
	    	i.putExtra("mediationNotificationType", ActivityPrescriptionsRefillReminders.mediationNotificationType);
	    	this.activity.startActivityForResult(i, 2);
		}
		catch (Exception argumentException)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), argumentException);
			Intent myIntent;
			myIntent = new Intent(this.activity.context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			this.activity.startActivity(myIntent);
		}
	}		
}
