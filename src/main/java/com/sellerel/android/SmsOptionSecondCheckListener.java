/*
 * Mirrors the checkbox into options.enabledValue as "1" when checked and "0" when not; the submit
 * listener sends that string as the last request entry.
 */
package com.sellerel.android;

import android.widget.CompoundButton;

final class SmsOptionSecondCheckListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Record the state of the checkbox when it changes
	 */
	final ActivityTransferRxSelectSMSOptions options;
	
	SmsOptionSecondCheckListener(ActivityTransferRxSelectSMSOptions options) {
		this.options = options;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			options.enabledValue = "1";
		} else {
			options.enabledValue = "0";
		}
	}
}
