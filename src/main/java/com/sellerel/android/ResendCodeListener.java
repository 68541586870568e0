package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Resend button of ActivityMobileDeviceVerification: asks the server to send the verification
 * message to the cached mobile number again; the reply comes back under request code 2.
 */
final class ResendCodeListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityMobileDeviceVerification activity;

	ResendCodeListener(ActivityMobileDeviceVerification activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			XmlRequestBuilder.responseText = XmlRequestBuilder.resendVerificationMessage(
					ActivityMobileDeviceVerification.mobileIntCode, ActivityMobileDeviceVerification.mobileAreaCode,
					ActivityMobileDeviceVerification.mobilePrefix, ActivityMobileDeviceVerification.mobileNumber,
					XmlRequestBuilder.firstName);
			activity.startActivityForResult(new Intent(activity.context, ActivityHTTPRequest.class), 2);
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			activity.startActivity(errorIntent);
		}
	}
}
