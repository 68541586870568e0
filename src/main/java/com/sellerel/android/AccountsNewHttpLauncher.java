/*
 * Click handler that prepares a request and starts ActivityHTTPRequest for a result with request
 * code 7.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class AccountsNewHttpLauncher implements View.OnClickListener {
	final ActivityAccountsNew activity;
	
	AccountsNewHttpLauncher(final ActivityAccountsNew activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		// The Intent carries no extras, so this static field must hold the request before the
		// activity starts.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getRxRefillReminderDetails("");
		Intent intent = new Intent(activity.context,ActivityHTTPRequest.class);
	      activity.startActivityForResult(intent, 7);
	}
}
