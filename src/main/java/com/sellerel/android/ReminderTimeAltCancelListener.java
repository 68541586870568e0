/*
 * Dismisses the reminder time dialog when it is cancelled, leaving hourIndex and the label
 * unchanged.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ReminderTimeAltCancelListener implements DialogInterface.OnCancelListener {
	final ReminderTimeAltClickListener owner;

	ReminderTimeAltCancelListener(ReminderTimeAltClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
