/*
 * Handles a tap on a pending account row. It stores that row's customer id in the activity's
 * linkTargetId and opens the child consent screen for a result under requestLink, marked as coming
 * from the proxy list.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class AddChildConsentClickListener implements View.OnClickListener {
	
	final ActivityProxyAccounts activity;
	final int index;

	AddChildConsentClickListener(ActivityProxyAccounts activity, int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity.activityContext, ActivityAddAccountChildConsent.class);
		intent.putExtra("ComingFromProxyList", true);
		// The target id is stored before the launch. index must lie within pendingCustomerIds, or
		// this line throws.
		activity.linkTargetId = activity.pendingCustomerIds[index];
		activity.startActivityForResult(intent, ActivityProxyAccounts.requestLink);
	}

}
