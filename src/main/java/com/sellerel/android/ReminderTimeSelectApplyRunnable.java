package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Runnable scheduled from ReminderTimeSelectChoiceListener to apply the selected hour on the UI thread.
 *
 * <p>Updates [activity]'s selection state
 * ([activity].selectedHourIndex) and the associated time label,
 * then dismisses {@link #dialog}.
 */
final class ReminderTimeSelectApplyRunnable implements Runnable {

	/** The listener that owns this runnable */
	final ReminderTimeSelectChoiceListener owner;
	/** The selected index from the dialog */
	final int which;
	/** The dialog that was showing */
	final DialogInterface dialog;

	/**
	 * Constructor.
	 *
	 * @param parent the listener that created this runnable
	 * @param parentWhich the index selected in the dialog
	 * @param parentDialog the dialog instance
	 */
	ReminderTimeSelectApplyRunnable(final ReminderTimeSelectChoiceListener parent, final int parentWhich, final DialogInterface parentDialog) {
		this.owner = parent;
		this.which = parentWhich;
		this.dialog = parentDialog;
	}

	/**
	 * Runs on the activity thread to update the selected hour, refresh the label, and close the dialog.
	 */
	@Override
	public final void run() {
		// which comes from a list built on hourLabels. It stays in range unless hourLabels is
		// replaced while the dialog is open.
		owner.owner.activity.selectedHourIndex = which;
		owner.owner.timeView.setText(owner.owner.activity.hourLabels[which]);
		// Single-choice dialogs stay open after a tap, so the dismiss must be explicit.
		dialog.dismiss();
	}
}
