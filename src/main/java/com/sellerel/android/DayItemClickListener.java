/*
 * Takes a row tap in the day picker and runs a DaySelectRunnable with that row and dialog through
 * the activity's runOnUiThread.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DayItemClickListener implements DialogInterface.OnClickListener {
	final DayPickerClickListener owner;

	DayItemClickListener(DayPickerClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.owner.settings.runOnUiThread(new DaySelectRunnable(this, id, dialog));
	}
}
