/*
 * Verifies the one-time code typed into etOTP. The trimmed text is saved in the activity's
 * otpCode, and if it is empty only a short toast is shown. Otherwise the same generateOtp request
 * as the resend button is built, now carrying the code and the mode "validate", and
 * ActivityHTTPRequest is started with requestCodeCreatePassword.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class OtpVerifyClickListener implements View.OnClickListener {

	final ActivityAddAccountNewUserStoreSignedUpOTP activity;
	
	OtpVerifyClickListener(ActivityAddAccountNewUserStoreSignedUpOTP activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {

		EditText otpCodeEt = (EditText) this.activity.findViewById(R.id.etOTP);
        this.activity.otpCode = otpCodeEt.getText().toString().trim();
        // Because the text is trimmed first, a code made only of spaces counts as empty.
        if(this.activity.otpCode .equalsIgnoreCase("") == true){
            Toast.makeText(this.activity.context, "Please enter code", Toast.LENGTH_SHORT).show();
        } else {
			XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[]{this.activity.phoneNumberPart1, this.activity.phoneNumberPart2, this.activity.phoneNumberPart3,
					this.activity.firstNameValue, this.activity.dateOfBirthValue, this.activity.otpCode, "validate"});
			Intent i = new Intent(this.activity.context, ActivityHTTPRequest.class);
			this.activity.startActivityForResult(i, ActivityAddAccountNewUserStoreSignedUpOTP.requestCodeCreatePassword);
        }

	}
	
}
