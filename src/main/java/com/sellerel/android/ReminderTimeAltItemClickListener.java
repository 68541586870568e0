/*
 * Takes a row tap in the reminder time dialog and runs a ReminderTimeAltSelectRunnable with that
 * row and dialog through the activity's runOnUiThread.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderTimeAltItemClickListener implements DialogInterface.OnClickListener {
	final ReminderTimeAltClickListener owner;

	ReminderTimeAltItemClickListener(ReminderTimeAltClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.owner.settings.runOnUiThread(new ReminderTimeAltSelectRunnable(this, id, dialog));
	}
}
