/*
 * Applies a chosen hour row by storing its index in hourIndex, showing its hourDisplays label and
 * closing the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderTimeSelectRunnable implements Runnable {
	final ReminderTimeItemClickListener owner;
	final int which;
	final DialogInterface dialog;

	ReminderTimeSelectRunnable(ReminderTimeItemClickListener owner, int which, DialogInterface dialog) {
		this.owner = owner;
		this.which = which;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		// The raw row index is stored, so row 5 saves 5 and is checked again when the picker
		// reopens.
		this.owner.owner.settings.hourIndex = this.which;
		this.owner.owner.view.setText(this.owner.owner.settings.hourDisplays[this.which]);
		this.dialog.dismiss();
	}
}
