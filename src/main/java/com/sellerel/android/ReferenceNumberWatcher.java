/*
 * Watches the sign-in phone field and starts a shared-mobile lookup once exactly ten digits are
 * present. The digits are split into groups and passed to XmlRequestBuilder.isSharedMobile to
 * build the body for SignInRequestTask, which runs with pendingState. Any other length clears the
 * sign-in flags and hides the multiple-records layout.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ReferenceNumberWatcher implements TextWatcher {
    int expectedLength;
    final ActivityTransferRxSignIn activity;

    public ReferenceNumberWatcher(ActivityTransferRxSignIn signInActivity) {
        activity = signInActivity;
        // Compared with the length of the changed text, so the lookup needs both the field and the
        // changed text at ten characters.
        expectedLength = 10;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        if (activity.customerPhoneField.length() == 10) {
            // For example, "5551234567" becomes "555", "123" and "4567". Every edit that keeps
            // both lengths at ten, such as replacing one digit, starts another request.
            if (text.length() == expectedLength) {
                // Split the ten digits into 3-3-4 groups
                String phone = activity.customerPhoneField.getText().toString();
                String phoneParts[] = new String[3];
                phoneParts[0] = (new StringBuilder()).append("").append(phone.charAt(0)).append(phone.charAt(1)).append(phone.charAt(2)).toString();
                phoneParts[1] = (new StringBuilder()).append("").append(phone.charAt(3)).append(phone.charAt(4)).append(phone.charAt(5)).toString();
                phoneParts[2] = (new StringBuilder()).append("").append(phone.charAt(6)).append(phone.charAt(7)).append(phone.charAt(8)).append(phone.charAt(9)).toString();
                (new SignInRequestTask(activity, ActivityTransferRxSignIn.pendingState, XmlRequestBuilder.isSharedMobile(phoneParts))).execute(new String[0]);
            }
        } else {
            // Shortening or lengthening the number drops any earlier lookup result, so the
            // multiple-accounts choice cannot outlive the number it was found for.
            ActivityTransferRxSignIn.signInPending = false;
            ActivityTransferRxSignIn.signInActive = false;
            ((LinearLayout)activity.findViewById(R.id.llMultipleRecordsLayout)).setVisibility(View.GONE);
        }
    }
}
