/*
 * Confirms removing a linked account. It stores the result of XmlRequestBuilder.manageProxy for
 * pendingText, the row's linked customer id and "delink" in the static responseText. It then
 * starts ActivityHTTPRequest for a result under requestLoad.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class DelinkAccountConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	
	final DeleteAccountClickListener owner;

	DelinkAccountConfirmListener(DeleteAccountClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// This static flag is set before the request is built and launched, so it is already in
		// place when the request screen runs.
		XmlRequestBuilder.proxyResetPending = true;
		XmlRequestBuilder.responseText = XmlRequestBuilder.manageProxy(XmlRequestBuilder.pendingText, owner.activity.linkedCustomerIds[owner.index], "delink");
		Intent intent = new Intent(owner.activity.activityContext, ActivityHTTPRequest.class);
		owner.activity.startActivityForResult(intent, ActivityProxyAccounts.requestLoad);
	}

}
