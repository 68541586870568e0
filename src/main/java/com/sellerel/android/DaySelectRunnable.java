/*
 * Applies a chosen day row by showing its daysBeforeOptions label, storing the day in
 * remindBefore, then closing the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DaySelectRunnable implements Runnable {
	final DayItemClickListener owner;
	final int which;
	final DialogInterface dialog;

	DaySelectRunnable(DayItemClickListener owner, int which, DialogInterface dialog) {
		this.owner = owner;
		this.which = which;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.owner.owner.view.setText(this.owner.owner.settings.daysBeforeOptions[this.which]);
		// Rows count from zero and days from one, so row 0 stores "1" and row 4 stores "5"; the
		// picker subtracts one to check that row again.
		this.owner.owner.settings.remindBefore = "" + (this.which + 1);
		this.dialog.dismiss();
	}
}
