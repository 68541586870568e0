package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Cancel listener for the reminder time selection dialog.
 *
 * <p>When the dialog is canceled (for example by tapping outside),
 * this listener dismisses the dialog and does not apply any selection.
 */
final class ReminderTimeSelectCancelListener implements DialogInterface.OnCancelListener {

	/** The click listener that owns this cancel handler */
	final ReminderTimeSelectClickListener owner;

	/**
	 * Constructor stores the owner reference.
	 */
	ReminderTimeSelectCancelListener(final ReminderTimeSelectClickListener parent) {
		this.owner = parent;
	}

	/**
	 * Called when the dialog is canceled; dismisses [dialog] without
	 * applying a selection.
	 *
	 * @param dialog the canceled dialog
	 */
	@Override
	public final void onCancel(final DialogInterface dialog) {
		// Nothing is written back. selectedHourIndex and the time label keep the values they had
		// before the dialog opened.
		dialog.dismiss();
	}
}
