/*
 * Dialog button that reruns the reminders screen's request through launchRequest, without setting
 * refreshPending as ReminderConfirmRefreshListener does.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class RemindersRefreshListener implements DialogInterface.OnClickListener
{
	final ActivityPrescriptionsRefillReminders activity;
	RemindersRefreshListener(ActivityPrescriptionsRefillReminders activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.launchRequest();
	}
}
