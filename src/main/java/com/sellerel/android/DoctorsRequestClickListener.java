/*
 * Stores a doctor appointment details request in XmlRequestBuilder.responseText first, then starts
 * the HTTP request screen for a result with request code 5.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class DoctorsRequestClickListener implements View.OnClickListener {
	final ActivityDoctors activity;

	DoctorsRequestClickListener(ActivityDoctors a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		XmlRequestBuilder.responseText = XmlRequestBuilder.getDoctorAppointmentDetails("");

		Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);

		activity.startActivityForResult(intent, 5);
	}
}
