/*
 * The Yes button of the new quick-refill confirmation. It marks a new quick refill, works out the
 * pickup mode, builds a "quick" refill request in the static responseText, starts
 * ActivityHTTPRequest under request code 0 and cancels its dialog.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class RefillConfirmListener implements DialogInterface.OnClickListener {
	
	final RefillSubmitClickListener owner;
	final AlertDialog dialog;

	RefillConfirmListener(RefillSubmitClickListener owner,
			AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// This static flag is only ever set to true here, never cleared.
		if (owner.activity.newQuickRefill) XmlRequestBuilder.newQuickRefillRequested = true;
		// The pickup mode is recomputed only while the pickup options are visible; otherwise the
		// activity's previous pickupMode is sent. asapRadio was looked up by
		// RefillSubmitClickListener before this dialog appeared.
		if (owner.activity.pickupVisible) owner.activity.pickupMode = owner.activity.asapRadio.isChecked() ? "pickupAsap" : "pickupNextBusinessDay";
		// The order is: rx id, rx number, store id, pickup mode, "quick", "1", then the three
		// phone-number groups.
		XmlRequestBuilder.responseText = XmlRequestBuilder.requestRefillByList(new String[]{owner.activity.rxNumberId, owner.activity.rxNumber, owner.activity.storeId,
				owner.activity.pickupMode, "quick", "1", owner.activity.rxNumber2, owner.activity.rxNumber3, owner.activity.rxNumberText});
		Intent intent = new Intent(owner.activity.context, ActivityHTTPRequest.class);
		owner.activity.startActivityForResult(intent, 0);
		this.dialog.cancel();
	}

}
