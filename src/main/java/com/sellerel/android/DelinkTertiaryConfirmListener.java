/*
 * Confirms removing a denied account. It works like the linked-account delink, but takes the
 * customer id from deniedCustomerIds. The manageProxy result goes into the static responseText,
 * and ActivityHTTPRequest starts under requestLoad.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class DelinkTertiaryConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	
	final DeleteTertiaryAccountClickListener owner;

	DelinkTertiaryConfirmListener(DeleteTertiaryAccountClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// This static flag is set before the request is built and launched, so it is already in
		// place when the request screen runs.
		XmlRequestBuilder.proxyResetPending = true;
		XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, owner.activity.deniedCustomerIds[owner.index], "delink");
		Intent intent = new Intent(owner.activity.activityContext, ActivityHTTPRequest.class);
		owner.activity.startActivityForResult(intent, ActivityProxyAccounts.requestLoad);
	}

}
