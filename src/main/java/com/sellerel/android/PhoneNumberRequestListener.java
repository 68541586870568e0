/*
 * Handles the submit tap on the SMS options screen. It checks that the phone input is ten
 * characters and splits it into the shared static phone fields of XmlRequestBuilder. It then
 * builds a transfer request from those fields plus the customer, store and prescription values
 * already held there. The request text goes into responseText, and ActivityHTTPRequest is started
 * for a result.
 */
package com.sellerel.android;

import static com.sellerel.android.utils.XmlRequestBuilder.responseText;
import static com.sellerel.android.utils.XmlRequestBuilder.firstName;
import static com.sellerel.android.utils.XmlRequestBuilder.lastName;
import static com.sellerel.android.utils.XmlRequestBuilder.userDateOfBirth;
import static com.sellerel.android.utils.XmlRequestBuilder.userPhoneAreaCode;
import static com.sellerel.android.utils.XmlRequestBuilder.userPhonePrefix;
import static com.sellerel.android.utils.XmlRequestBuilder.userPhoneNumber;
import static com.sellerel.android.utils.XmlRequestBuilder.transferPrescriptionName;
import static com.sellerel.android.utils.XmlRequestBuilder.transferRxNumber;
import static com.sellerel.android.utils.XmlRequestBuilder.transferOriginalPharmacy;
import static com.sellerel.android.utils.XmlRequestBuilder.transferPharmacyPhone;
import static com.sellerel.android.utils.XmlRequestBuilder.storeId;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PhoneNumberRequestListener implements View.OnClickListener {
	
	final ActivityTransferRxSelectSMSOptions options;
	final EditText phoneInput;
	
	PhoneNumberRequestListener(ActivityTransferRxSelectSMSOptions options, EditText phoneInput) {
		this.options = options;
		this.phoneInput = phoneInput;
	}
	
	@Override
	public final void onClick(View v) {
		/*
		 * If the phone number length is not equal to 10,
		 * then show an error message.
		 */
		if (phoneInput.getText().toString().length() != 10) {
			AppUtils.showError(options.context, options.context.getResources().getString(R.string.valPhoneNumberTransferRx));

		} else {
			//Split the phone number into its three parts
			String temp = phoneInput.getText().toString();
			// The first three characters become the area code, the next three the prefix and the
			// last four the number, so "1234567890" gives "123", "456" and "7890".
			userPhoneAreaCode = "" + temp.charAt(0) + temp.charAt(1) + temp.charAt(2);
			userPhonePrefix = "" + temp.charAt(3) + temp.charAt(4) + temp.charAt(5);
			userPhoneNumber = "" + temp.charAt(6) + temp.charAt(7) + temp.charAt(8)
					+ temp.charAt(9);

			// Fifteen entries; the fixed "1" and "" sit among the phone values, and the last two
			// are the strings the SMS checkbox listeners keep on the options screen.
			String[] tempLocalStore = { firstName, lastName, "1",
					userPhoneAreaCode, userPhonePrefix, userPhoneNumber, userDateOfBirth, "",
					storeId, transferOriginalPharmacy, transferPharmacyPhone, transferPrescriptionName,
					transferRxNumber, options.disabledValue, options.enabledValue };
			
			Intent i = new Intent(options.context, ActivityHTTPRequest.class);
			// responseText is filled before ActivityHTTPRequest starts, and the result returns to
			// the options screen under requestCode.
			responseText = XmlRequestBuilder.transferRx(tempLocalStore);
			options.startActivityForResult(i, ActivityTransferRxSelectSMSOptions.requestCode);
		}
	}
}
