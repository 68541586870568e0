/*
 * A view click handler that starts the account-type picker for a result. It uses the same
 * requestRetry code as AddAccountClickListener, so both buttons return results under one request
 * code.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class AddAccountTypeClickListener implements View.OnClickListener {
	
	final ActivityProxyAccounts activity;

	AddAccountTypeClickListener(ActivityProxyAccounts activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity.activityContext, ActivityAddAccountType.class);
		activity.startActivityForResult(intent, ActivityProxyAccounts.requestRetry);
	}
	
}
