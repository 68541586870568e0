/*
 * Dismisses the day picker dialog when it is cancelled, such as by the back key, leaving
 * remindBefore and the label unchanged.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DayAltCancelListener implements DialogInterface.OnCancelListener {
	final DayPickerAltClickListener owner;

	DayAltCancelListener(DayPickerAltClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}
}
