package com.sellerel.android;

import android.view.View;

/**
 * Does nothing on click. Setting it still makes the view clickable.
 */
class NoOpClickListener implements View.OnClickListener {

	NoOpClickListener(ActivityPharmacyDetailsFoursquare actv) {

		activity = actv;
	}

	public void onClick(View v) 
	{
		
	}

	final ActivityPharmacyDetailsFoursquare activity;
}
