/*
 * Asks the server to resend the one-time code. It builds a generateOtp request from the activity's
 * three phone parts, first name and date of birth, with an empty code and the mode "resend", and
 * stores it in XmlRequestBuilder.responseText. It then starts ActivityHTTPRequest with
 * requestCodeOtpSent.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class OtpResendClickListener implements View.OnClickListener {

	final ActivityAddAccountNewUserStoreSignedUpOTP activity;
	
	OtpResendClickListener(ActivityAddAccountNewUserStoreSignedUpOTP activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {

		XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[]{this.activity.phoneNumberPart1, this.activity.phoneNumberPart2, this.activity.phoneNumberPart3,
				this.activity.firstNameValue, this.activity.dateOfBirthValue, "", "resend"});
		Intent i = new Intent(this.activity.context, ActivityHTTPRequest.class);
		this.activity.startActivityForResult(i, ActivityAddAccountNewUserStoreSignedUpOTP.requestCodeOtpSent);

	}
	
}
