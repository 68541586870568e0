/*
 * Dismisses the reminder time dialog when it is cancelled, leaving hourIndex and the label
 * unchanged.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class GlobalReminderTimeCancelListener implements DialogInterface.OnCancelListener {
	final GlobalReminderTimeClickListener owner;

	GlobalReminderTimeCancelListener(GlobalReminderTimeClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
