/*
 * The Yes button of the existing-prescription refill confirmation. It resolves the pickup mode the
 * same way RefillConfirmListener does, builds a "scan" refill request in the static responseText
 * and starts ActivityHTTPRequest under request code 0. The dialog closes by the AlertDialog's own
 * dismissal.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class RefillScanConfirmListener implements
		DialogInterface.OnClickListener {
	
	final RefillSubmitClickListener owner;

	RefillScanConfirmListener(RefillSubmitClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The ASAP radio picks "pickupAsap", and anything else picks "pickupNextBusinessDay". When
		// the pickup options are hidden, the previous mode is kept.
		if (owner.activity.pickupVisible) owner.activity.pickupMode = owner.activity.asapRadio.isChecked() ? "pickupAsap" : "pickupNextBusinessDay";
		// The same nine-value order as the quick request, except the type is "scan".
		XmlRequestBuilder.responseText = XmlRequestBuilder.requestRefillByList(new String[]{owner.activity.rxNumberId, owner.activity.rxNumber, owner.activity.storeId,
				owner.activity.pickupMode, "scan", "1", owner.activity.rxNumber2, owner.activity.rxNumber3, owner.activity.rxNumberText});
		Intent intent = new Intent(owner.activity.context, ActivityHTTPRequest.class);
		owner.activity.startActivityForResult(intent, 0);
    	
	}

}
