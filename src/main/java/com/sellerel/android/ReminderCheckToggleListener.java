package com.sellerel.android;

import android.view.View;

final class ReminderCheckToggleListener implements View.OnClickListener {

	/** The activity that owns the reminder settings controls */
	final ActivityRefillReminderSettings activity;

	/**
	 * Constructor.
	 *
	 * @param parent the refill reminder settings activity
	 */
	ReminderCheckToggleListener(final ActivityRefillReminderSettings parent) {
		this.activity = parent;
	}

	/**
	 * Called when the view is tapped; toggles the state of the reminders toggle.
	 *
	 * @param v the clicked view
	 */
	@Override
	public final void onClick(final View v) {
		// toggle() flips the checked state and fires any OnCheckedChangeListener on the toggle, as
		// if the toggle itself were tapped.
		activity.turnRemindersOnOffToggle.toggle();
	}
}
