package com.sellerel.android;

import android.view.View;
import android.widget.ToggleButton;

final class SmsOptionsToggleListener implements View.OnClickListener {
	/**
	 * Change the status of the toggle button when it is tapped
	 */
	final ActivityTransferRxSelectSMSOptions options;
	final ToggleButton toggle;
	
	SmsOptionsToggleListener(ActivityTransferRxSelectSMSOptions options, ToggleButton toggle) {
		this.options = options;
		this.toggle = toggle;
	}
	/**
	 * Flips the given toggle whatever view was tapped. toggle() also fires the toggle's
	 * checked-change listener.
	 */
	@Override
	public final void onClick(View v) {
		toggle.toggle();
	}
}
