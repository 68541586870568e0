package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that closes the details screen with RESULT_OK and an empty Intent, so the
 * caller gets success with no extra data.
 */
final class DetailsSaveResultListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/** 
	 * @see constructor (android.app.Activity) */
	DetailsSaveResultListener(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}
	
	
	/** return an OK result and terminate the activity */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent result;
		
		result = new Intent();
		details.setResult(Activity.RESULT_OK, result);
		details.finish();
	}
}
