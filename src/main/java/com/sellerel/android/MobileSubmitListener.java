/*
 * Submits the mobile number typed on the store sign-up screen. A number that is not exactly 10
 * characters gets an alert and focus goes back to the field. Otherwise the number is split into
 * 3-3-4 parts and saved on the screen, sent as an isSharedMobile request, and ActivityHTTPRequest
 * is started under requestCodeInitial.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class MobileSubmitListener implements View.OnClickListener {
    final ActivityAddAccountNewUserStoreSignedUpMobile mobile;

    MobileSubmitListener(ActivityAddAccountNewUserStoreSignedUpMobile mobile) {
        this.mobile = mobile;
    }

    @Override
    public void onClick(View v) {
        // length() counts characters of any kind, so only the count is checked here. The charAt
        // calls below rely on it being exactly 10.
        if (mobile.mobileNumberField.length() != 10) {
            // Display error if the phone number is not 10 digits
            AppUtils.showAlert(mobile.context, R.string.valPhoneNumber);
            mobile.mobileNumberField.requestFocus();
        } else {
            // Extract and break the phone number into parts
            String enteredPhoneNumber = mobile.mobileNumberField.getText().toString();
            // For example, "1234567890" gives "123", "456" and "7890". The empty strings make each
            // + a string concatenation; char + char alone would add the character codes as
            // numbers.
            mobile.phoneNumberPart1 = enteredPhoneNumber.charAt(0) + "" + enteredPhoneNumber.charAt(1) + "" + enteredPhoneNumber.charAt(2);
            mobile.phoneNumberPart2 = enteredPhoneNumber.charAt(3) + "" + enteredPhoneNumber.charAt(4) + "" + enteredPhoneNumber.charAt(5);
            mobile.phoneNumberPart3 = enteredPhoneNumber.charAt(6) + "" + enteredPhoneNumber.charAt(7) + "" + enteredPhoneNumber.charAt(8) + "" + enteredPhoneNumber.charAt(9);

            // Build the request from the phone number parts
            XmlRequestBuilder.responseText = XmlRequestBuilder.isSharedMobile(new String[]{
                    mobile.phoneNumberPart1, mobile.phoneNumberPart2, mobile.phoneNumberPart3
            });

            // Navigate to HTTP Request Activity
            Intent intent = new Intent(mobile.context, ActivityHTTPRequest.class);
            // responseText holds the isSharedMobile request before the HTTP screen is started.
            mobile.startActivityForResult(intent, ActivityAddAccountNewUserStoreSignedUpMobile.requestCodeInitial);
        }
    }
}
