/*
 * Confirms removing a pending account. It works like the linked-account delink, but takes the
 * customer id from pendingCustomerIds. The manageProxy result goes into the static responseText,
 * and ActivityHTTPRequest starts under requestLoad.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class DelinkSecondaryConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	
	final DeleteSecondaryAccountClickListener owner;

	DelinkSecondaryConfirmListener(DeleteSecondaryAccountClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// This static flag is set before the request is built and launched, so it is already in
		// place when the request screen runs.
		XmlRequestBuilder.proxyResetPending = true;
		XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, owner.activity.pendingCustomerIds[owner.index], "delink");
		Intent intent = new Intent(owner.activity.activityContext, ActivityHTTPRequest.class);
		owner.activity.startActivityForResult(intent, ActivityProxyAccounts.requestLoad);
	}

}
