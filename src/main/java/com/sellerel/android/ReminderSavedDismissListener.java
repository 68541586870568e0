package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Result code 1 equals Activity.RESULT_FIRST_USER, which differs from RESULT_CANCELED (0) returned
 * by a back press.
 */
final class ReminderSavedDismissListener implements
		DialogInterface.OnClickListener {

	/** The activity that owns the dialog and reminder widgets */
	final ActivityRefillReminderSettings activity;
	/** The dialog instance to dismiss when the user taps the button */
	final AlertDialog dialog;

	/**
	 * Constructor.
	 *
	 * @param parent the refill reminder settings activity
	 * @param parentDialog the dialog to dismiss
	 */
	ReminderSavedDismissListener(
			final ActivityRefillReminderSettings parent, final AlertDialog parentDialog) {
		activity = parent;
		dialog = parentDialog;
	}

	/**
	 * Called when the user taps the dialog button.
	 * Dismisses the dialog, sets result code 1 and closes the screen.
	 *
	 * @param dialogInterface the dialog
	 * @param which the button clicked
	 */
	@Override
	public final void onClick(
			final DialogInterface dialogInterface, final int which) {
		// Dismiss before finish so the dialog window is not leaked when the activity closes.
		dialog.dismiss(); // dismiss the alert dialog
		activity.setResult(1);
		activity.finish(); // return to the previous activity
	}
}
