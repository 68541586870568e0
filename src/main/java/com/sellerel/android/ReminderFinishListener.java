/*
 * Dialog button that closes the reminders screen, marking a refresh as pending and returning
 * result code 1 with an empty intent to the caller.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class ReminderFinishListener implements DialogInterface.OnClickListener		
{
	final ActivityPrescriptionsRefillReminders activity;
	ReminderFinishListener(ActivityPrescriptionsRefillReminders activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.refreshPending = true;
		Intent i = new Intent();
		// Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK.
		this.activity.setResult(1,i);
		this.activity.finish();
	}
}
