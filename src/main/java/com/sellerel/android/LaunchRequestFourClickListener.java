/*
 * Starts a prescriptions web request for the details screen's Rx number. The built request goes
 * into the shared static XmlRequestBuilder.responseText field, and ActivityHTTPRequest is then
 * launched for result code 4.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class LaunchRequestFourClickListener implements View.OnClickListener {

	// Declarations
	final ActivityPatientProgramDetails activity;
	
	// Constructs
	LaunchRequestFourClickListener(ActivityPatientProgramDetails activityPatientProgramDetails) {
		this.activity = activityPatientProgramDetails;
	}

	@Override
	public final void onClick(View v) {
		// The static flag is set before anything is launched, as the other request listeners here
		// also do.
		ActivityPatientProgramDetails.suppressRestore = true;
		
		// Launch web service request
		XmlRequestBuilder.responseText = XmlRequestBuilder.getPrescriptions(activity.rxNumberId);
		// The intent carries no extras; the request travels only through responseText, so it must
		// be assigned before this launch.
		final Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(intent, 4);
	}
	
}
