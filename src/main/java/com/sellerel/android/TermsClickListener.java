/*
 * Opens the terms of service from account settings, fetching the terms values first when none are
 * cached.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class TermsClickListener implements View.OnClickListener {
    final ActivityAccountsNew activity;

    TermsClickListener(final ActivityAccountsNew accountsActivity) {
        this.activity = accountsActivity;
    }

    @Override
    public final void onClick(View v) {
        // An empty map triggers a "PDX ToS" code-values request through ActivityHTTPRequest with
        // request code 1; otherwise the terms screen opens with request code 2.
        if (XmlRequestBuilder.termsOfServiceValues.isEmpty()) {
            // The flag is set to true in both branches before either activity starts.
            activity.plainTermsUrl = true;
            XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("PDX ToS");
            Intent requestIntent = new Intent(activity.context, ActivityHTTPRequest.class);
            activity.startActivityForResult(requestIntent, 1);
        } else {
            activity.plainTermsUrl = true;
            Intent termsIntent = new Intent(activity.context, ActivityTermsOfService.class);
            termsIntent.putExtra("fromSettings", true);
            // Uses the first entry of the String array stored under "value".
            termsIntent.putExtra("termsofServiceURL", XmlRequestBuilder.termsOfServiceValues.get("value")[0]);
            activity.startActivityForResult(termsIntent, 2);
        }
    }
}
