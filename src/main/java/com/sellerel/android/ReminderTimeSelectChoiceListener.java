package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Click listener fired when the user selects an hour from the reminder time single-choice dialog.
 *
 * <p>Delegates the actual selection update to [activity]'s UI thread
 * by scheduling a ReminderTimeSelectApplyRunnable.
 */
final class ReminderTimeSelectChoiceListener implements DialogInterface.OnClickListener {

	/** The click listener that owns this callback */
	final ReminderTimeSelectClickListener owner;

	/**
	 * Constructor.
	 *
	 * @param parent the click listener that created this callback
	 */
	ReminderTimeSelectChoiceListener(final ReminderTimeSelectClickListener parent) {
		this.owner = parent;
	}

	/**
	 * Called when an hour item in the dialog is selected.
	 * Posts a runnable to the activity's UI thread to update the selection.
	 *
	 * @param dialog the calling dialog
	 * @param which the selected list item index
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// onClick already runs on the UI thread, so runOnUiThread executes the runnable at once
		// instead of queuing it. A single-choice list does not close itself, so the runnable must
		// dismiss.
		owner.activity.runOnUiThread(new ReminderTimeSelectApplyRunnable(this, which, dialog));
	}
}
