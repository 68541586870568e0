/*
 * Sends the user to registration from the login screen, picking the target screen from the store
 * signup setting.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class PharmacyRegistrationListener implements View.OnClickListener {
	final ActivityLoginMain activity;

	PharmacyRegistrationListener(ActivityLoginMain activityLoginMain) {
		activity = activityLoginMain;
	}

	public final void onClick(View v) {
		// Only "0", compared without case, opens ActivityPharmacyRegistration; any other value
		// goes to ActivityLoginSplash.
		if(XmlRequestBuilder.storeSignupEnabled.equalsIgnoreCase("0")) {
			Intent serviceUnavailableIntent = new Intent(activity.context, ActivityPharmacyRegistration.class);
			activity.startActivity(serviceUnavailableIntent);
		}else{
			Intent serviceUnavailableIntent = new Intent(activity.context, ActivityLoginSplash.class);
			// This extra marks that the splash screen was opened from the main login.
			serviceUnavailableIntent.putExtra("comingFromMainLogin", true);
			activity.startActivity(serviceUnavailableIntent);
		}
	}
}
