/*
 * Starts the account-type picker from the proxy accounts screen for a result. The result comes
 * back to that screen under ActivityProxyAccounts.requestRetry.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class AddAccountClickListener implements View.OnClickListener {
	
	final ActivityProxyAccounts activity;

	AddAccountClickListener(ActivityProxyAccounts activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.activityContext, ActivityAddAccountType.class);
		activity.startActivityForResult(intent, ActivityProxyAccounts.requestRetry);
	}

}
