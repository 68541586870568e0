/*
 * Click listener for event rows of ActivityPharmacyDetailsFoursquare; onClick has an empty body.
 */
package com.sellerel.android;

import android.view.View;

class EventRowClickListener implements View.OnClickListener {

	EventRowClickListener(ActivityPharmacyDetailsFoursquare actv) {

		activity = actv;
	}

	public void onClick(View v) 
	{
		
	}

	final ActivityPharmacyDetailsFoursquare activity;
}
