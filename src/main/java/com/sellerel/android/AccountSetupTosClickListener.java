/*
 * Handles the Terms of Service button during account setup. When nothing is cached yet, it queues
 * a code-values request and starts ActivityHTTPRequest with request code 2. Otherwise it opens
 * ActivityTermsOfService directly with request code 3, so the host activity's result handling can
 * tell the two paths apart.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class AccountSetupTosClickListener implements View.OnClickListener {

	final ActivityAccountSetupEnterMobileNumber activity;
	
	AccountSetupTosClickListener(ActivityAccountSetupEnterMobileNumber activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Check for cached Terms of Service
		if(XmlRequestBuilder.termsOfServiceOptions.isEmpty() ) {
			
			// Retrieve ToS
			XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("sellerel ToS");
				
			Intent i = new Intent(this.activity.context, ActivityHTTPRequest.class);
			this.activity.startActivityForResult(i, 2);
				
		} else {
				
			// Show cached ToS	
			Intent intent = new Intent(this.activity.context, ActivityTermsOfService.class);
			// The page address is the first element of the cached "value" entry with operators.htm
			// appended directly, so a base ending in a slash gives base/operators.htm.
			intent.putExtra("termsofServiceURL", XmlRequestBuilder.termsOfServiceOptions.get("value")[0] + "operators.htm");
			intent.putExtra("fromSignUp", true);
			this.activity.startActivityForResult(intent, 3);
			
		}
	}
	
}
