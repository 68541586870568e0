/*
 * Asks for the verification message to be resent for the stored mobile number. The value returned
 * by XmlRequestBuilder.resendVerificationMessage is stored in the static responseText, and then
 * ActivityHTTPRequest is started for result under request code 1.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class MobileNumberSubmitListener implements
		View.OnClickListener {

	MobileNumberSubmitListener(ActivitySettingsAddEditMobileNumber activitySettingsAddEditMobileNumber) {
		this.parent = activitySettingsAddEditMobileNumber;
	}

	final com.sellerel.android.ActivitySettingsAddEditMobileNumber parent;

	public void onClick(View v) {
		XmlRequestBuilder.responseText = XmlRequestBuilder.resendVerificationMessage("1",
				ActivitySettingsAddEditMobileNumber.mobileAreaCode, ActivitySettingsAddEditMobileNumber.mobilePrefix,
				ActivitySettingsAddEditMobileNumber.mobileNumber,
				XmlRequestBuilder.firstName);

		
		Intent httpRequest = new Intent(parent.appContext,
				ActivityHTTPRequest.class);
		
		parent.startActivityForResult(httpRequest, 1);
	}
}
