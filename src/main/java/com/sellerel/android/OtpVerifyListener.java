/*
 * Reads the OTP the user typed and, when it is not empty, sends it for validation together with
 * the stored number parts, first name and date of birth. The reply comes back with the verify
 * request code.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class OtpVerifyListener implements View.OnClickListener {
	final ActivityChangePasswordOTP activity;
	
	OtpVerifyListener(ActivityChangePasswordOTP activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The trimmed code is stored on the activity before the empty check, so the field is
		// overwritten even when the input turns out to be blank.
		activity.otpCode  = ((EditText) activity.findViewById(R.id.etOTP)).getText().toString().trim();
		// Trimmed input with nothing left, for example "   ", only shows a short toast and sends
		// no request.
		if (activity.otpCode.equalsIgnoreCase("")) {
			Toast.makeText(activity.context, activity.context.getString(R.string.valEnterOTPCode), Toast.LENGTH_SHORT).show();
		} else {
			XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[] { activity.numberPart1, activity.numberPart2, activity.numberPart3,
					activity.firstName, activity.dateOfBirth, activity.otpCode, "validate" });
			Intent interfaceIntent = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(interfaceIntent, ActivityChangePasswordOTP.verifyRequest);
		}
	}
}
