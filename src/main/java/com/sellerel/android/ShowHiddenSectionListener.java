/*
 * One click restyles both tab buttons and swaps which section is visible, then records the choice
 * as showHiddenView true. ShowDisplaySectionListener applies the mirror-image state, so the pair
 * acts as one two-tab switch sharing the same buttons and layouts.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;

/**
 * Switches ActivityManagePrescriptions to its hidden-prescriptions section: that tab becomes the
 * active one (white background, client-color text) and the display-settings section is hidden.
 */
final class ShowHiddenSectionListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityManagePrescriptions activity;
	final Button hiddenButton;
	final Button displayButton;
	final LinearLayout hiddenSection;
	final LinearLayout displaySection;

	ShowHiddenSectionListener(ActivityManagePrescriptions activity, Button hiddenButton, Button displayButton,
			LinearLayout hiddenSection, LinearLayout displaySection) {
		this.activity = activity;
		this.hiddenButton = hiddenButton;
		this.displayButton = displayButton;
		this.hiddenSection = hiddenSection;
		this.displaySection = displaySection;
	}

	@Override
	public final void onClick(View v) {
		// True marks the hidden-prescriptions section as the current one for the activity; the
		// display listener resets it to false.
		activity.showHiddenView = true;
		hiddenButton.setBackgroundColor(activity.context.getResources().getColor(R.color.white));
		hiddenButton.setTextColor(activity.context.getResources().getColor(R.color.client_color));
		// The inactive tab gets the inverse colors; setting both buttons each time makes repeated
		// clicks leave the same state.
		displayButton.setBackgroundColor(activity.context.getResources().getColor(R.color.client_color));
		displayButton.setTextColor(activity.context.getResources().getColor(R.color.white));
		hiddenSection.setVisibility(View.VISIBLE);
		displaySection.setVisibility(View.GONE);
	}
}
