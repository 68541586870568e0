/*
 * Starts a dosage-reminder web request for the details screen's Rx number. The request goes into
 * the static XmlRequestBuilder.responseText field, then ActivityHTTPRequest is launched for result
 * code 1.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class LaunchRequestOneClickListener implements View.OnClickListener {


    final ActivityPatientProgramDetails activity;

	LaunchRequestOneClickListener(ActivityPatientProgramDetails activityPatientProgramDetails) {
		this.activity = activityPatientProgramDetails;
	}

	@Override
	public final void onClick(View v) {
		// The static flag is set before leaving, matching the other request listeners.
		ActivityPatientProgramDetails.suppressRestore = true;

		// Launch web service request
		XmlRequestBuilder.responseText = XmlRequestBuilder.getDosageReminderDetails(activity.rxNumberId);
		// No extras are sent, because the request travels only through responseText.
		final Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(intent, 1);
	}
	
}
