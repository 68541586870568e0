/*
 * Save button of the settings screen that only calls the activity's setupViews. Any exception from
 * it is stored in the static ActivityError.lastError and opens the error screen with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class ReminderSaveListener implements View.OnClickListener
{
	final ActivityPrescriptionsReminderSettings activity;
	ReminderSaveListener(ActivityPrescriptionsReminderSettings activity)
	{
		this.activity = activity;
	}
	ReminderSaveListener(ActivityPrescriptionsReminderSettings activity, byte marker)
	{
		this(activity);
	}
	public final void onClick(View argo)
	{
		try
		{
			activity.setupViews();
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
