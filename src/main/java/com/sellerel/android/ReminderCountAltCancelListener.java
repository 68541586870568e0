/*
 * Dismisses the reminder count dialog when it is cancelled, leaving noOfReminders and the label
 * unchanged.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderCountAltCancelListener implements DialogInterface.OnCancelListener {
	final ReminderCountAltClickListener owner;

	ReminderCountAltCancelListener(ReminderCountAltClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
