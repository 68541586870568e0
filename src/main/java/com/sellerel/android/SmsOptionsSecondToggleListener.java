package com.sellerel.android;

import android.view.View;
import android.widget.ToggleButton;

final class SmsOptionsSecondToggleListener implements View.OnClickListener {
	/**
	 * Change the status of the toggle button when it is tapped
	 */
	final ActivityTransferRxSelectSMSOptions options;
	final ToggleButton toggle;
	
	SmsOptionsSecondToggleListener(ActivityTransferRxSelectSMSOptions options, ToggleButton toggle) {
		this.options = options;
		this.toggle = toggle;
	}
	
	/**
	 * Same as the first toggle: the tapped view is ignored, and the flip notifies the toggle's
	 * checked-change listener.
	 */
	@Override
	public final void onClick(View v) {
		toggle.toggle();
	}
}
