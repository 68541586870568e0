/*
 * Dismisses the day picker dialog when it is cancelled, leaving remindBefore and the label as they
 * were.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DayCancelListener implements DialogInterface.OnCancelListener {
	final DayPickerClickListener owner;

	DayCancelListener(DayPickerClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
