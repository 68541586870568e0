/*
 * Hands the current reminder state of ActivityPrescriptionsRefillReminders to the settings screen
 * as intent extras.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

/** Opens the days-before and number-of-reminders settings of the prescription's refill reminder (result under request code 2). */
final class RefillReminderPeriodClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsRefillReminders activity;

	RefillReminderPeriodClickListener(ActivityPrescriptionsRefillReminders activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent i = new Intent(activity.context, ActivityPrescriptionsReminderSettings.class);
		// The extra keys must match the names the settings screen reads: "remindDays" carries
		// remindBefore and "remindTimes" carries noOfReminders, so the screen opens with the
		// current values.
		i.putExtra("remindOn", activity.reminderOn);
		i.putExtra("remindDays", activity.remindBefore);
		i.putExtra("remindTimes", activity.noOfReminders);
		i.putExtra("rxNumberID", activity.rxNumberId);
		i.putExtra("additionalReminder", activity.additionalReminderDate);
		i.putExtra("rxName", activity.rxName);
		activity.startActivityForResult(i, 2);
	}
}
