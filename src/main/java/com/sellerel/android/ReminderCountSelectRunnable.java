/*
 * Applies a chosen count row by storing the row index in noOfReminders, showing its timesOptions
 * label and closing the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderCountSelectRunnable implements Runnable {
	final ReminderCountItemClickListener owner;
	final int which;
	final DialogInterface dialog;

	ReminderCountSelectRunnable(ReminderCountItemClickListener owner, int which, DialogInterface dialog) {
		this.owner = owner;
		this.which = which;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// Stored without offset, so row 3 saves 3, which is also the row the picker checks next
		// time.
		this.owner.owner.settings.noOfReminders = this.which;
		this.owner.owner.view.setText(this.owner.owner.settings.timesOptions[this.which]);
		this.dialog.dismiss();
	}
}
