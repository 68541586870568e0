package com.sellerel.android;

import android.view.View;

/**
 * Continue button of ActivityMobileDeviceVerification: loads the user preferences (request code
 * 3), whose reply opens the account settings.
 */
final class DeviceVerificationContinueListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityMobileDeviceVerification activity;

	DeviceVerificationContinueListener(ActivityMobileDeviceVerification activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startHttpRequest();
	}
}
