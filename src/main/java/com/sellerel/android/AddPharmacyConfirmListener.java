/*
 * Handles the Yes button of the add-pharmacy confirmation. It places an add request for the shown
 * store in shared static state, then opens the HTTP request screen.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class AddPharmacyConfirmListener
implements DialogInterface.OnClickListener {
	final PharmacyDetailsAddClickListener parent;

	AddPharmacyConfirmListener(PharmacyDetailsAddClickListener a) {
		parent = a;
	}

	// Perform the add request in backend
	public final void
	onClick(DialogInterface dialog, int whichButton) {
		XmlRequestBuilder.responseText =
			XmlRequestBuilder.addPharmacy(parent.details.storeId);
		// Start service request
		Intent i = new Intent(parent.details.context, ActivityHTTPRequest.class);
		// Request code 7 tags this result when the request screen returns.
		parent.details.startActivityForResult(i, 7);
	}
}
