/*
 * Validates the mobile number on the registration screen and splits it into area code, prefix and
 * line number. From those parts it builds the shared-mobile check request and starts
 * ActivityHTTPRequest for a result. Any other length only shows a toast.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.winndixie.rx.android.R;
import com.sellerel.android.utils.XmlRequestBuilder;

final class PhoneSubmitClickListener implements View.OnClickListener {

    final ActivityLoginMobileRegister registerActivity;
    
    PhoneSubmitClickListener(ActivityLoginMobileRegister aLmr) {
        super();
        registerActivity = aLmr;
    }
    
    @Override
    public final void onClick(View arg0) {

        // Only the character count is checked here: exactly ten characters pass.
        if (registerActivity.mobileNumberInput.length() == 10) {

            String ph = registerActivity.mobileNumberInput.getText().toString();
            
            ActivityLoginMobileRegister.prefilledMobile = ph;

            // Fixed slices of the ten characters: "1234567890" gives area code "123", prefix "456"
            // and line number "7890".
            registerActivity.areaCode = ph.charAt(0) + "" + ph.charAt(1) + "" + ph.charAt(2) + "";
            registerActivity.prefix = ph.charAt(3) + "" + ph.charAt(4) + "" + ph.charAt(5) + "";
            registerActivity.lineNumber = ph.charAt(6) + "" + ph.charAt(7) + "" + ph.charAt(8) + ph.charAt(9) + "";

            // The request text must be in XmlRequestBuilder.responseText before
            // ActivityHTTPRequest starts. The reply comes back under requestCodeStep1.
            XmlRequestBuilder.responseText = XmlRequestBuilder.isSharedMobile(new String[] { registerActivity.areaCode, registerActivity.prefix, registerActivity.lineNumber });

            // Launch intent and get content
            final Intent resultIntent = new Intent(registerActivity.context, ActivityHTTPRequest.class);
            registerActivity.startActivityForResult(resultIntent, ActivityLoginMobileRegister.requestCodeStep1);

        } else {

            registerActivity.mobileNumberInput.getText().toString().trim().equals("");

            // Phone number entered is invalid and user can attempt to change its content
            Toast.makeText(registerActivity.context, registerActivity.context.getString(R.string.valPhoneNumber), Toast.LENGTH_SHORT).show();

        }
    }
    
}
