/*
 * Requests a new one-time code by rebuilding the generate request from the phone parts and the
 * first name and date of birth saved at submit time, with an empty code and the mode "resend". It
 * then starts the HTTP activity under the step-2 request code.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ResendOtpListener
implements android.view.View.OnClickListener {

	final ActivityLoginMobileRegister activity;
	
	ResendOtpListener(ActivityLoginMobileRegister activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[] { activity.areaCode, activity.prefix, activity.lineNumber, ActivityLoginMobileRegister.pendingValueA, ActivityLoginMobileRegister.pendingValueB, "", "resend" });
		Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(myIntent, ActivityLoginMobileRegister.requestCodeStep2);
	}
}
