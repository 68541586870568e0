/*
 * Sends an access-request mail for the pending account at this row. It stores the result of
 * XmlRequestBuilder.sendProxyAccessMail in the static responseText, then starts
 * ActivityHTTPRequest for a result under requestSwitchFailed.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;

final class ProxyAccountRequestClickListener implements View.OnClickListener {
	
	final ActivityProxyAccounts activity;
	final int index;

	ProxyAccountRequestClickListener(ActivityProxyAccounts activity, int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		// The order of the five values matters: the userdetails customerID attribute, the
		// userdetails firstname text, then the pending account's id, first name and email. index
		// must be valid for all three pending arrays.
		XmlRequestBuilder.responseText = XmlRequestBuilder.sendProxyAccessMail(new String[]{
				XmlUtils.getRootAttribute("userdetails", "customerID"),
				XmlUtils.getChildText("userdetails", "firstname"),
				activity.pendingCustomerIds[index], activity.pendingFirstNames[index],  activity.pendingEmails[index]});
		Intent intent = new Intent(activity.activityContext, ActivityHTTPRequest.class);
		activity.startActivityForResult(intent, ActivityProxyAccounts.requestSwitchFailed);
	}

}
