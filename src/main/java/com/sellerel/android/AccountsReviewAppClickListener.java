/*
 * When clicked, stores a customer-feedback request built with argument "1" as the pending request
 * text, then starts ActivityHTTPRequest for a result with request code 6.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class AccountsReviewAppClickListener implements View.OnClickListener {
	final ActivityAccountsNew activity;
	
	AccountsReviewAppClickListener(final ActivityAccountsNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// HttpRequestTask posts XmlRequestBuilder.responseText as the request body, so the text
		// must be set before the activity starts.
		XmlRequestBuilder.responseText = XmlRequestBuilder.submitCustomerFeedback("1");
		final Intent intent = new Intent(activity.context,
				ActivityHTTPRequest.class);
		activity.startActivityForResult(intent, 6);
	}
}
