/*
 * Takes a row tap in the reminder count dialog and runs a ReminderCountAltSelectRunnable with that
 * row and dialog through the activity's runOnUiThread.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderCountAltItemClickListener implements DialogInterface.OnClickListener {
	final ReminderCountAltClickListener owner;

	ReminderCountAltItemClickListener(ReminderCountAltClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.owner.settings.runOnUiThread(new ReminderCountAltSelectRunnable(this, id, dialog));
	}
}
