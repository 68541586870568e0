package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class DetailsHttpRequestListenerA implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/**
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails)
	 * @param details the prescription details activity */
	DetailsHttpRequestListenerA(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}
	
	
	/** request reminder information for a selected prescription from server */ 
	@Override
	public final void onClick(View v) {

		Intent httpRequest;
		
		// ActivityHTTPRequest reads its request from the static responseText, so that field must
		// be set before the activity starts. The reply comes back under request code 4.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getDosageReminderDetails(details.rxNumberId);
		httpRequest = new Intent(details.context, ActivityHTTPRequest.class);
		details.startActivityForResult(httpRequest, 4);
	}
}
