/*
 * Takes a row tap in the reminder time dialog and runs a ReminderTimeSelectRunnable with that row
 * and dialog through the activity's runOnUiThread.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderTimeItemClickListener implements DialogInterface.OnClickListener {
	final GlobalReminderTimeClickListener owner;

	ReminderTimeItemClickListener(GlobalReminderTimeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.owner.settings.runOnUiThread(new ReminderTimeSelectRunnable(this, id, dialog));
	}
}
