package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ProxyAccountsClickListener implements View.OnClickListener {

	final ActivityAccountsNew activity;

	ProxyAccountsClickListener(final ActivityAccountsNew activity) {
		this.activity = activity;
	}
	/**
	 * This call back method creates an Intent to the ProxyAccount page,
	 * or shows a notice when a family member is logged in
	 */
	@Override
	public final void onClick(View v) {
		// The proxy accounts page opens only when the first account entry equals pendingText,
		// ignoring case.
		if (((String) XmlRequestBuilder.proxyCustomerIds.get(0)).equalsIgnoreCase(XmlRequestBuilder.pendingText)) {
			final Intent intentObject = new Intent(activity.context, ActivityProxyAccounts.class);
			// Request code 11 identifies this launch when its result comes back.
			activity.startActivityForResult(intentObject, 11);
		}	
		else {
			AppUtils.showInfo(activity.context, activity.context.getString(R.string.strYourFamilyMemberIsLoggedIn));
		}

	}

}
