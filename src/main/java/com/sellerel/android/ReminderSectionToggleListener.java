/*
 * Shows or hides four layouts together as the reminders switch changes: checked makes all four
 * VISIBLE, unchecked makes them GONE, so they take no space in the screen.
 */
package com.sellerel.android;

import android.widget.CompoundButton;
import android.widget.LinearLayout;

final class ReminderSectionToggleListener implements CompoundButton.OnCheckedChangeListener {
	final ActivityGlobalRefillReminderSettings settings;
	final LinearLayout layoutOne;
	final LinearLayout layoutTwo;
	final LinearLayout layoutThree;
	final LinearLayout layoutFour;

	ReminderSectionToggleListener(ActivityGlobalRefillReminderSettings settings, LinearLayout lOne, LinearLayout lTwo, LinearLayout lThree, LinearLayout lFour) {
		this.settings = settings;
		this.layoutOne = lOne;
		this.layoutTwo = lTwo;
		this.layoutThree = lThree;
		this.layoutFour = lFour;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Visibility follows the new checked state, so a toggle made in code, as
		// ToggleCheckboxClickListener does, also updates the four layouts.
		if (isChecked) {
			this.layoutOne.setVisibility(LinearLayout.VISIBLE);
			this.layoutTwo.setVisibility(LinearLayout.VISIBLE);
			this.layoutThree.setVisibility(LinearLayout.VISIBLE);
			this.layoutFour.setVisibility(LinearLayout.VISIBLE);
		} else {
			this.layoutOne.setVisibility(LinearLayout.GONE);
			this.layoutTwo.setVisibility(LinearLayout.GONE);
			this.layoutThree.setVisibility(LinearLayout.GONE);
			this.layoutFour.setVisibility(LinearLayout.GONE);
		}
	}
}
