package com.sellerel.android;

import android.content.DialogInterface;

final class GlobalReminderTimeCancelListener implements DialogInterface.OnCancelListener {
	final ReminderTimeClickListener2 owner;

	GlobalReminderTimeCancelListener(ReminderTimeClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Back or an outside tap cancels, leaving hourIndex and the label unchanged.
		dialog.dismiss();
	}
}
