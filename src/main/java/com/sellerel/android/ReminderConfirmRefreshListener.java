/*
 * Dialog button that marks a refresh as pending on the reminders screen and then starts its
 * request; the flag is set first so it is in place before launchRequest runs.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderConfirmRefreshListener implements DialogInterface.OnClickListener
{
	final ActivityPrescriptionsRefillReminders activity;
	ReminderConfirmRefreshListener(ActivityPrescriptionsRefillReminders activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		this.activity.refreshPending = true;
		this.activity.launchRequest();
	}
}
