package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class DetailsHttpRequestTenListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/**
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails)
	 * @param details the prescription details activity */
	DetailsHttpRequestTenListener(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}
	
	
	/** request the refill history of the selected prescription from the server */ 
	@Override
	public final void onClick(View v) {

		Intent historyRequest;
		
		// responseText must hold the refill history request before ActivityHTTPRequest starts. The
		// reply comes back under request code 10.
		XmlRequestBuilder.responseText = XmlRequestBuilder.getRefillHistory(details.rxNumberId);
		historyRequest = new Intent(details.context, ActivityHTTPRequest.class);
		details.startActivityForResult(historyRequest, 10);
	}
}
