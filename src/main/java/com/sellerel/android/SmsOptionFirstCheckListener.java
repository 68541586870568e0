/*
 * Mirrors the checkbox into options.disabledValue as "1" when checked and "0" when not; the submit
 * listener sends that string as the second-to-last request entry.
 */
package com.sellerel.android;

import android.widget.CompoundButton;

final class SmsOptionFirstCheckListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Record the state of the checkbox when it changes
	 */
	final ActivityTransferRxSelectSMSOptions options;
	
	SmsOptionFirstCheckListener(ActivityTransferRxSelectSMSOptions options) {
		this.options = options;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			options.disabledValue = "1";
		} else {
			options.disabledValue = "0";
		}
	}
}
