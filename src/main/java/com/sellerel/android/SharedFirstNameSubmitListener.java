/*
 * Submit handler on the shared-mobile screen. An empty first name gets an alert and focus back.
 * Otherwise it builds a generateOtp request from the screen's three phone parts, the trimmed first
 * name, the birth date text, an empty entry and "generate", stores it in
 * XmlRequestBuilder.responseText, and starts ActivityHTTPRequest under requestCodeOtp.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class SharedFirstNameSubmitListener implements View.OnClickListener {
    final ActivityAddAccountNewUserStoreSignedUpMobileShared shared;

    SharedFirstNameSubmitListener(ActivityAddAccountNewUserStoreSignedUpMobileShared shared) {
        this.shared = shared;
    }

    @Override
    public void onClick(View v) {
        // Check if the first name field is empty
        if (((EditText) shared.findViewById(R.id.etFirstName)).getText().toString().trim().equals("")) {
            // etFirstName is looked up by id on each use rather than held in a field, so each
            // access reads the view's current text.
            AppUtils.showAlert(shared.context, R.string.valFirstName);
            ((EditText) shared.findViewById(R.id.etFirstName)).requestFocus();
        } else {
            // The seven entries are positional. The birth date is sent exactly as shown in
            // dateOfBirthView, without trimming.
            XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[]{
                    shared.phoneNumberPart1,
                    shared.phoneNumberPart2,
                    shared.phoneNumberPart3,
                    ((EditText) shared.findViewById(R.id.etFirstName)).getText().toString().trim(),
                    shared.dateOfBirthView.getText().toString(),
                    "",
                    "generate"
            });

            // Navigate to the HTTP Request activity to send the request
            Intent intent = new Intent(shared.context, ActivityHTTPRequest.class);
            shared.startActivityForResult(intent, ActivityAddAccountNewUserStoreSignedUpMobileShared.requestCodeOtp);
        }
    }
}
