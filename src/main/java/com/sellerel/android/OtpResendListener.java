/*
 * Sends the OTP request again, using the number parts, first name and date of birth already stored
 * on the activity. The reply comes back with the reload request code, so the activity can tell it
 * apart from a verification.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class OtpResendListener implements View.OnClickListener {
	final ActivityChangePasswordOTP activity;
	
	OtpResendListener(ActivityChangePasswordOTP activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The code slot is left empty and the action is "resend"; otherwise the layout matches the
		// generate request.
		XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[] { activity.numberPart1, activity.numberPart2, activity.numberPart3,
				activity.firstName, activity.dateOfBirth, "", "resend" });
		Intent interfaceIntent = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(interfaceIntent, ActivityChangePasswordOTP.reloadRequest);
	}
}
