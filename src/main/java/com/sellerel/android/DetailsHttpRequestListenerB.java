package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class DetailsHttpRequestListenerB implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/**
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails)
	 * @param details the prescription details activity */
	DetailsHttpRequestListenerB(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}
	
	
	/** request reminder information for a selected prescription from server */
	@Override
    public final void onClick(View v) {

		Intent httpRequest;
		
		// Same request as DetailsHttpRequestListenerA: responseText must be set before
		// ActivityHTTPRequest starts, and the reply comes back under request code 4.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getDosageReminderDetails(details.rxNumberId);
		httpRequest = new Intent(details.context, ActivityHTTPRequest.class);
		details.startActivityForResult(httpRequest, 4);
	}
}
