/*
 * Opens the terms of service from registration, fetching them first when needed. When the static
 * termsOfServiceValues is empty, it puts a code value request for PDX ToS into the shared
 * responseText and starts the HTTP request screen with request code 2. Otherwise it reloads the
 * values from the stored codes and opens the terms screen with request code 3. Exceptions go to
 * the error screen.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;

final class PharmacyRegistrationTermsOfServiceClickListener implements View.OnClickListener {

  final ActivityPharmacyRegistration activity;

  PharmacyRegistrationTermsOfServiceClickListener(ActivityPharmacyRegistration activityrx) {
    this.activity = activityrx;
  }

  @Override
  public final void onClick(View v) {
    try {

      // Codes not loaded yet: request them from the server first
      if (XmlRequestBuilder.termsOfServiceValues.isEmpty()) {
        XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("PDX ToS");
        Intent intent = new Intent(activity.context, ActivityHTTPRequest.class);
        activity.startActivityForResult(intent, 2);
      }
      else {
        XmlRequestBuilder.termsOfServiceValues = AppUtils.fetchAndStoreField("codes", "PDX ToS");
        Intent intent = new Intent(activity.context, ActivityTermsOfService.class);
        // The URL extra is looked up by the element name "value" alone, with no node argument.
        intent.putExtra("termsofServiceURL", XmlUtils.getElementText("value"));
        intent.putExtra("isTermsOfUse", true);
        activity.startActivityForResult(intent, 3);
      }
    }
    catch (Exception e) {
      ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
      Intent intent = new Intent(activity.context, ActivityError.class);
      intent.putExtra("severity", 0);
      activity.startActivity(intent);
    }

  }

}
