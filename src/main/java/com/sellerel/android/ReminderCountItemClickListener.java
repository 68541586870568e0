/*
 * Takes a row tap in the reminder count dialog and runs a ReminderCountSelectRunnable with that
 * row and dialog through the activity's runOnUiThread.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderCountItemClickListener implements DialogInterface.OnClickListener {
	final GlobalReminderCountClickListener owner;

	ReminderCountItemClickListener(GlobalReminderCountClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.owner.settings.runOnUiThread(new ReminderCountSelectRunnable(this, id, dialog));
	}
}
