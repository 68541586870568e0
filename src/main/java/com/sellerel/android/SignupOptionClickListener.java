/*
 * Requests the user's preferences with the argument "0" and opens ActivityHTTPRequest, whose
 * result returns to the activity with request code 1.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class SignupOptionClickListener implements View.OnClickListener {
	final ActivityAccountSetupTextMessageSignupOption activity;
	
	SignupOptionClickListener(ActivityAccountSetupTextMessageSignupOption activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// The request text is placed in the static responseText before ActivityHTTPRequest starts,
		// which is the same order used by the other request listeners.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getUserPreferences("0");
	   	Intent interfaceIntent = new Intent(activity.context, ActivityHTTPRequest.class);
	   	activity.startActivityForResult(interfaceIntent, 1);
	}
}
