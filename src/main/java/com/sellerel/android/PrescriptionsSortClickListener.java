package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class PrescriptionsSortClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptions activity;
	
	
	/** 
	 * @see constructor (android.app.Activity)
	 * @param activity the prescriptions overview activity */
	PrescriptionsSortClickListener(ActivityPrescriptions activity) {
		
		this.activity = activity;
	}
	
	
	/** show a dialog for selecting the available sort orders for the list of prescriptions,
	 * requesting the sort order codes first if none are known yet */
	@Override
	public final void onClick(View v) {

	  	Intent sortRequest;
	  	
	  	// sortOrderOptions is a shared static cache; once it is filled, later clicks open the dialog
	  	// without a request.
	  	if (XmlRequestBuilder.sortOrderOptions.isEmpty()) {
	   		
	  		// build sort order codes request
	   		XmlRequestBuilder.responseText = XmlRequestBuilder.getCodeValues("Sort Order Preference");
	   		// ActivityHTTPRequest takes its request body from the static responseText, so that
	   		// must be set first. The reply comes back under request code 3.
	   		sortRequest = new Intent(activity.context, ActivityHTTPRequest.class);
	   		activity.startActivityForResult(sortRequest, 3);
	   	} else {
	   		
	   		 // prompt user to select a sort order
	   		activity.showSortDialog();
	   	}
	}
}
