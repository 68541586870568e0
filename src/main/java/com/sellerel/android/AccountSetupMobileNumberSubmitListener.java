package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Sign-up link of ActivityAccountSetupEnterMobileNumber: checks the ten-digit mobile number,
 * splits it 3-3-4 and signs it up for text messages (quicksignup); the reply comes back under
 * request code 0, which shows its inline message and then the verification code screen.
 */
final class AccountSetupMobileNumberSubmitListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAccountSetupEnterMobileNumber activity;

	AccountSetupMobileNumberSubmitListener(ActivityAccountSetupEnterMobileNumber activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		EditText phoneInput = (EditText) activity.findViewById(R.id.etMobileNumber);
		String number = phoneInput.getText().toString().trim();
		if (number.length() != 10) {
			// Invalid mobile number; must be ten digits
			AppUtils.showAlert(activity.context, R.string.valMobileNumber);
			phoneInput.requestFocus();
		} else {
			activity.mobileAreaCode = number.substring(0, 3);
			activity.mobilePrefix = number.substring(3, 6);
			activity.mobileNumber = number.substring(6, 10);
			// The account already has its time zone and store, so those are sent empty.
			XmlRequestBuilder.responseText = XmlRequestBuilder.quickSignup(new String[] { "1",
					activity.mobileAreaCode, activity.mobilePrefix, activity.mobileNumber, "", "", "" });
			activity.startActivityForResult(new Intent(activity.context, ActivityHTTPRequest.class), 0);
		}
	}
}
