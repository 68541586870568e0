/*
 * Shows the terms of service from the registration screen. When
 * XmlRequestBuilder.termsOfServiceValues is empty, it queues a getCodeValues request for the "PDX
 * ToS" codes and starts ActivityHTTPRequest under request code 2. Otherwise it refreshes those
 * values through AppUtils.fetchAndStoreField and opens ActivityTermsOfService under code 3,
 * passing the text of the "value" element as the URL.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;

final class TermsOfServiceClickListener implements View.OnClickListener {
    final ActivityAddAccountNewUserEPharmRegistration activity;

    TermsOfServiceClickListener(ActivityAddAccountNewUserEPharmRegistration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Request codes 2 and 3 let the registration screen tell the code fetch apart from a
            // return from the terms screen.
            if (XmlRequestBuilder.termsOfServiceValues.isEmpty()) {
                XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("PDX ToS");
                Intent httpRequestIntent = new Intent(activity.context, ActivityHTTPRequest.class);
                activity.startActivityForResult(httpRequestIntent, 2);
            } else {
                XmlRequestBuilder.termsOfServiceValues = AppUtils.fetchAndStoreField("codes", "PDX ToS");
                Intent termsOfServiceIntent = new Intent(activity.context, ActivityTermsOfService.class);
                // getElementText gets only an element name, so it reads from state held elsewhere
                // rather than from the termsOfServiceValues just assigned.
                termsOfServiceIntent.putExtra("termsofServiceURL", XmlUtils.getElementText("value"));
                termsOfServiceIntent.putExtra("isTermsOfUse", true);
                activity.startActivityForResult(termsOfServiceIntent, 3);
            }
        } catch (final Exception e) {
            // Any failure, including a null termsOfServiceValues, leads to the error screen with
            // severity 0.
            ActivityError.lastError = new ErrorReport(getClass().toString(), e);
            Intent errorIntent = new Intent(activity.context, ActivityError.class);
            errorIntent.putExtra("severity", 0);
            activity.startActivity(errorIntent);
        }
    }
}
