/*
 * Button of a message dialog on the Foursquare pharmacy details screen. It stages a log-action
 * request with code "059", starts ActivityHTTPRequest for result under request code 2, then
 * dismisses the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class MessageDialogClickListener
implements DialogInterface.OnClickListener {
	final ActivityPharmacyDetailsFoursquare activity;

	MessageDialogClickListener(ActivityPharmacyDetailsFoursquare a) {
		activity = a;
	}

	public final void
	onClick(DialogInterface dialog, int whichButton) {
		XmlRequestBuilder.responseText =
			XmlRequestBuilder.logActionWithCode("059");
		// Start HTTP request
		Intent i = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(i, 2);
		// Dismiss popup dialog
		dialog.dismiss();
	}
}
