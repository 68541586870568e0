/*
 * Shows the terms of service, fetching them first when needed. If termsOfServiceOptions is empty,
 * a getCodeValues request is stored in responseText and ActivityHTTPRequest starts under request
 * 3. Otherwise the first string under "value" plus "operators.htm" is passed to
 * ActivityTermsOfService as the page address, started under request 4 with fromSignUp set.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class TermsOfServiceListener implements
		View.OnClickListener {

	TermsOfServiceListener(ActivitySettingsAddEditMobileNumber activitySettingsAddEditMobileNumber) {
		this.parent = activitySettingsAddEditMobileNumber;
	}

	final com.sellerel.android.ActivitySettingsAddEditMobileNumber parent;

	public void onClick(View v) {
		if (XmlRequestBuilder.termsOfServiceOptions.isEmpty()) {
			XmlRequestBuilder.responseText = XmlRequestBuilder
					.getCodeValues("sellerel ToS");

			Intent httpRequest = new Intent(parent.appContext,
					ActivityHTTPRequest.class);
			parent.startActivityForResult(httpRequest, 3);

		} else {
			Intent termsOfServices = new Intent(parent.appContext,
					com.sellerel.android.ActivityTermsOfService.class);

			termsOfServices.putExtra("termsofServiceURL",
					((String[]) XmlRequestBuilder.termsOfServiceOptions
							.get("value"))[0]
							+ "operators.htm");
			termsOfServices.putExtra("fromSignUp", true);

			parent.startActivityForResult(termsOfServices,
							4);
		}

	}
}
