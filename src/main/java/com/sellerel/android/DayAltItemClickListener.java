/*
 * Takes a row tap in the day picker and hands the row index and dialog to a DayAltSelectRunnable,
 * run through the activity's runOnUiThread.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DayAltItemClickListener implements DialogInterface.OnClickListener {
	final DayPickerAltClickListener owner;

	DayAltItemClickListener(DayPickerAltClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		this.owner.settings.runOnUiThread(new DayAltSelectRunnable(this, id, dialog));
	}
}
