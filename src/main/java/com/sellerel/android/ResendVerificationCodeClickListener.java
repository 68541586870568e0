/*
 * Asks for the verification code to be sent again. On click it calls resendVerificationMessage
 * with the activity's mobile area code, prefix and number plus XmlRequestBuilder.firstName. The
 * result goes into the static XmlRequestBuilder.responseText before ActivityHTTPRequest is
 * started, and it is started for result with request code 1.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ResendVerificationCodeClickListener implements View.OnClickListener {
    final ActivityAccountSetupVerificationCode activity;

    ResendVerificationCodeClickListener(final ActivityAccountSetupVerificationCode parent) {
        this.activity = parent;
    }

    @Override
    public void onClick(final View parent) {
        Intent nextActivity;

        XmlRequestBuilder.responseText =
            XmlRequestBuilder.resendVerificationMessage("1",
                    activity.mobileAreaCode, activity.mobilePrefix,
                    activity.mobileNumber, XmlRequestBuilder.firstName);
        nextActivity =
            new Intent(activity.context, ActivityHTTPRequest.class);
        activity.startActivityForResult(nextActivity, 1);
    }
}
