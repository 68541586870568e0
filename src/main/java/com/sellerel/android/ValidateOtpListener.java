/*
 * Checks the entered one-time code and sends it for validation under the step-3 request code. The
 * generate request reuses the phone parts and the saved first name and date of birth, with the
 * mode "validate".
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ValidateOtpListener
implements android.view.View.OnClickListener {

	final ActivityLoginMobileRegister activity;
	
	ValidateOtpListener(ActivityLoginMobileRegister activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The raw entry must be exactly three characters: "123" passes, while "12" or "1234" shows
		// the error and puts focus back on the field.
		if(((EditText)activity.findViewById(R.id.etOTP)).getText().toString().length()!=3) {
			AppUtils.showError(activity.context, activity.context.getString(R.string.strPleaseEnterTheOTP));				
			((EditText) activity.findViewById(R.id.etOTP)).requestFocus();
		}
		else {
			XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[] { activity.areaCode, activity.prefix, activity.lineNumber, ActivityLoginMobileRegister.pendingValueA, ActivityLoginMobileRegister.pendingValueB, ((EditText)activity.findViewById(R.id.etOTP)).getText().toString().trim(), "validate" });
			Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(myIntent, ActivityLoginMobileRegister.requestCodeStep3);
		}
	}
}
