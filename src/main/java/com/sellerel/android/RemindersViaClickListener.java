/*
 * Opens the reminders-via screen with startActivity, so no result comes back and the settings
 * screen's fields are not changed.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class RemindersViaClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsReminderSettings activity;
	RemindersViaClickListener(ActivityPrescriptionsReminderSettings activity)
	{
		this.activity = activity;
	}
	public final void onClick(View argo)
	{
		Intent i = new Intent(this.activity.context, ActivityRemindersVia.class);
		this.activity.startActivity(i);
	}
}
