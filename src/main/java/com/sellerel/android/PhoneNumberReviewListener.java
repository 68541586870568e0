/*
 * Checks the phone input for ten characters, stores its three parts in the shared
 * XmlRequestBuilder phone fields and opens the Review Details screen, without sending any request.
 */
package com.sellerel.android;

import static com.sellerel.android.utils.XmlRequestBuilder.userPhoneAreaCode;
import static com.sellerel.android.utils.XmlRequestBuilder.userPhonePrefix;
import static com.sellerel.android.utils.XmlRequestBuilder.userPhoneNumber;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class PhoneNumberReviewListener implements View.OnClickListener {
	
	final ActivityTransferRxSelectSMSOptions options;
	final EditText phoneInput;
	
	PhoneNumberReviewListener(ActivityTransferRxSelectSMSOptions options, EditText phoneInput) {
		this.options = options;
		this.phoneInput = phoneInput;
	}
	
	@Override
	public final void onClick(View v) {
		
		if (phoneInput.getText().toString().length() != 10) {
			AppUtils.showError(options.context, options.context.getResources().getString(R.string.valPhoneNumberTransferRx));

		} else {
			String phone = phoneInput.getText().toString();
			// The static phone fields are overwritten before the next screen starts, so
			// "1234567890" leaves "123", "456" and "7890" for any later reader.
			userPhoneAreaCode = "" + phone.charAt(0) + phone.charAt(1) + phone.charAt(2);
			userPhonePrefix = "" + phone.charAt(3) + phone.charAt(4) + phone.charAt(5);
			userPhoneNumber = "" + phone.charAt(6) + phone.charAt(7) + phone.charAt(8)
					+ phone.charAt(9);

			//Move to the Review Details screen
			Intent intent = new Intent(options.context, ActivityTransferRxReviewDetails.class);
			
			options.startActivity(intent);
		}
	}
}
