/*
 * Watches the customer phone field on the existing-user credentials screen and reacts to every
 * text change. When the field holds exactly 10 characters, it splits them 3-3-4 and runs an
 * ExistingAccountSubmitTask with an isSharedMobile request. Any other length resets the screen's
 * static consent and user-selection flags and hides the multiple-records layout.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PhoneNumberTextWatcher implements TextWatcher {
    final ActivityAddAccountExistingUserCredentials activity;
    /**
     * Compared with the changed text passed to onTextChanged. It is set to 10 in the constructor
     * and not changed anywhere in this class.
     */
    int expectedLength;

    public PhoneNumberTextWatcher(ActivityAddAccountExistingUserCredentials activity) {
        this.activity = activity;
        // Initialize with default length (10 for a 3-3-4 phone format)
        this.expectedLength = 10;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No implementation needed
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both the field's length and the changed text s must be 10. When this watcher is attached
        // to customerPhoneField, the two refer to the same text.
        if (activity.customerPhoneField.length() == 10) {
            if (s.length() == expectedLength) {
                String contactNumber = activity.customerPhoneField.getText().toString();
                // For example, "1234567890" splits into "123", "456" and "7890".
                String[] phoneParts = new String[]{
                        contactNumber.charAt(0) + "" + contactNumber.charAt(1) + "" + contactNumber.charAt(2),
                        contactNumber.charAt(3) + "" + contactNumber.charAt(4) + "" + contactNumber.charAt(5),
                        contactNumber.charAt(6) + "" + contactNumber.charAt(7) + "" + contactNumber.charAt(8) +
                                contactNumber.charAt(9)
                };

                // A new task is created on each change that reaches length 10. Deleting and
                // retyping the last digit passes through the reset branch and then sends another
                // request.
                new ExistingAccountSubmitTask(activity, XmlRequestBuilder.isSharedMobile(phoneParts)).execute();
            }
        } else {
            // Any length other than 10, including an empty field, clears both static flags and
            // hides the records list, so the choice made for a full number does not carry over.
            ActivityAddAccountExistingUserCredentials.consentGiven = false;
            ActivityAddAccountExistingUserCredentials.userSelected = false;
            LinearLayout multipleRecordsLayout = (LinearLayout) activity.findViewById(R.id.llMultipleRecordsLayout);
            multipleRecordsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // No implementation needed
    }
}
