package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Cancel listener for the reminder time selection dialog.
 *
 * <p>When the dialog is canceled (for example by tapping outside),
 * this listener dismisses the dialog and does not apply any selection.
 */
final class ReminderTimeCancelListener implements DialogInterface.OnCancelListener {

	/** The click listener that owns this cancel handler */
	final ReminderTimeClickListener owner;

	/**
	 * Constructor.
	 *
	 * @param parent the click listener that created this cancel handler
	 */
	ReminderTimeCancelListener(final ReminderTimeClickListener parent) {
		this.owner = parent;
	}

	/**
	 * Called when the dialog is canceled.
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
