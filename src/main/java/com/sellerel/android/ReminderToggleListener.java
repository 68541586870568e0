package com.sellerel.android;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Shows both reminder sections when reminders are on and removes them from the layout when off.
 */
final class ReminderToggleListener implements CompoundButton.OnCheckedChangeListener {

	/** The activity that owns the reminder settings controls */
	final ActivityRefillReminderSettings activity;
	/** The layout that holds the days-to-remind content */
	final LinearLayout daysLayout;
	/** The layout that holds the times-to-remind content */
	final LinearLayout timesLayout;

	/**
	 * Constructor.
	 *
	 * @param parent      the refill reminder settings activity
	 * @param daysContent the layout that holds the days-to-remind content
	 * @param timesContent the layout that holds the times-to-remind content
	 */
	ReminderToggleListener(final ActivityRefillReminderSettings parent,
						   final LinearLayout daysContent, final LinearLayout timesContent) {
		this.activity = parent;
		this.daysLayout = daysContent;
		this.timesLayout = timesContent;
	}

	/**
	 * Called when the toggle is checked or unchecked; shows or hides
	 * the two layouts.
	 *
	 * @param buttonView the toggle that changed
	 * @param isChecked  the new checked state
	 */
	@Override
	public final void onCheckedChanged(
			final CompoundButton buttonView, final boolean isChecked) {
		if (isChecked) {
			daysLayout.setVisibility(View.VISIBLE);
			timesLayout.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE so the hidden sections take no space. This listener never
			// touches the chosen values, so turning reminders back on shows them as they were.
			daysLayout.setVisibility(View.GONE);
			timesLayout.setVisibility(View.GONE);
		}
	}
}
