/*
 * The Yes button of the switch-account confirmation. It records the chosen linked customer id,
 * builds a switchProxy request in the static responseText, starts ActivityHTTPRequest under
 * requestSwitchProxy and dismisses its dialog.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.sellerel.android.utils.XmlRequestBuilder;

final class SwitchProxyConfirmListener implements
		DialogInterface.OnClickListener {
	
	final SwitchProxyUserClickListener owner;
	final AlertDialog dialog;

	SwitchProxyConfirmListener(SwitchProxyUserClickListener owner,
			AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// selectedAccountName receives the customer id, not a display name.
		owner.activity.selectedAccountName = owner.activity.linkedCustomerIds[owner.index];
		// The role is "parent" when the target id equals XmlRequestBuilder.pendingText and "child"
		// otherwise. For example, pendingText "123" with target "123" gives "parent".
		// TextUtils.equals also treats two nulls as equal.
		XmlRequestBuilder.responseText = XmlRequestBuilder.switchProxy(new String[]{XmlRequestBuilder.pendingText, owner.activity.linkedCustomerIds[owner.index], TextUtils.equals(XmlRequestBuilder.pendingText, owner.activity.linkedCustomerIds[owner.index]) ? "parent" : "child"});
		Intent intent = new Intent(owner.activity.activityContext, ActivityHTTPRequest.class);
		owner.activity.startActivityForResult(intent, ActivityProxyAccounts.requestSwitchProxy);
		this.dialog.dismiss();
	}

}
