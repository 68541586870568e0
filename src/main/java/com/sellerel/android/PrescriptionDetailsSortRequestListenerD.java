package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class PrescriptionDetailsSortRequestListenerD implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/** 
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails) */
	PrescriptionDetailsSortRequestListenerD(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}
	
	
	/** request the refill reminder details of the prescription from server */
	@Override
    public final void onClick(View v) {

		Intent httpRequest;
		
		// Same request as PrescriptionDetailsSortRequestListenerA: responseText must be set before
		// ActivityHTTPRequest starts, and the reply comes back under request code 3.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getRxRefillReminderDetails(details.rxNumberId);
		httpRequest = new Intent(details.context, ActivityHTTPRequest.class);
		details.startActivityForResult(httpRequest, 3);
	}
}
