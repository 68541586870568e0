/*
 * Confirms enrollment from the adherence dialog. It cancels the dialog and stores a
 * confirmNotificationResponse request for the activity's programId, with the value "1", in
 * XmlRequestBuilder.responseText. It then starts ActivityHTTPRequest with request code 0, so the
 * outcome returns to ActivityAdherenceTOS.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class AdherenceTosEnrollDialogListener implements DialogInterface.OnClickListener {

	final ActivityAdherenceTOS activity;
	
	private AdherenceTosEnrollDialogListener(ActivityAdherenceTOS activityIn) {
		this.activity = activityIn;
	}

	AdherenceTosEnrollDialogListener(ActivityAdherenceTOS activityIn, byte unused) {
		this(activityIn);
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();

        // Accept the terms and enroll
        XmlRequestBuilder.responseText = XmlRequestBuilder.confirmNotificationResponse(new String[]{this.activity.programId, "1"});
		Intent i = new Intent(this.activity.context, ActivityHTTPRequest.class);
		this.activity.startActivityForResult(i, 0);
		
	}
	
}
