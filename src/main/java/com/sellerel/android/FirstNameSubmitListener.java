/*
 * Checks the first-name field. When it is not blank, the handler builds an OTP generation request
 * from the stored phone number parts, the trimmed first name and the displayed date of birth. It
 * then opens ActivityHTTPRequest with the activity's verify request code.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class FirstNameSubmitListener implements View.OnClickListener {
	final ActivityChangePasswordMobileNumberTypeShared activity;
	
	FirstNameSubmitListener(ActivityChangePasswordMobileNumberTypeShared activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The text is trimmed before the check, so input of only spaces counts as empty. In that
		// case the handler shows the alert, refocuses the field and sends no request.
		if (((EditText) activity.findViewById(R.id.etFirstName)).getText().toString().trim().equals("")) {
			AppUtils.showAlert(activity.context, R.string.valFirstName);
			((EditText) activity.findViewById(R.id.etFirstName)).requestFocus();
		} else {
			// The array has seven slots: three number parts, the first name, the date text exactly
			// as shown in dobDisplay, an empty code slot, and the action "generate".
			// OtpResendListener and OtpVerifyListener use the same layout with "resend" and
			// "validate".
			XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[] {
					activity.numberPart1, activity.numberPart2, activity.numberPart3,
					((EditText) activity.findViewById(R.id.etFirstName)).getText().toString().trim(),
					activity.dobDisplay.getText().toString(), "", "generate"});
			Intent interfaceIntent = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(interfaceIntent, ActivityChangePasswordMobileNumberTypeShared.verifyRequest);
		}
	}
}
