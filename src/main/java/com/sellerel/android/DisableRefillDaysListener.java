/*
 * Switches the settings screen to no remind days or times; the flag is set first so that
 * updateReminderState, called next, sees it.
 */
package com.sellerel.android;

import android.view.View;

final class DisableRefillDaysListener implements View.OnClickListener
{
	final ActivityPrescriptionsReminderSettings activity;
	DisableRefillDaysListener(ActivityPrescriptionsReminderSettings activity)
	{
		this.activity = activity;
	}
	DisableRefillDaysListener(ActivityPrescriptionsReminderSettings activity, byte marker)
	{
		this(activity);
	}
	
	public final void onClick(View argo)
	{
		activity.noRemindTimes = true;
		activity.updateReminderState();
	}		
}
