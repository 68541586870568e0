/*
 * Flips turnRemindersToggle on each tap; any checked-change listener on that switch then reacts to
 * the new state.
 */
package com.sellerel.android;

import android.view.View;

final class ToggleCheckboxClickListener implements View.OnClickListener {
	final ActivityGlobalRefillReminderSettings settings;

	ToggleCheckboxClickListener(ActivityGlobalRefillReminderSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		this.settings.turnRemindersToggle.toggle();
	}
}
