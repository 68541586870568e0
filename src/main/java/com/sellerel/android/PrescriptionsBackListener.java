package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that returns RESULT_CANCELED with an empty Intent to the caller and closes
 * the prescriptions list.
 */
final class PrescriptionsBackListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptions activity;
	
	
	/** 
	 * @see constructor (android.app.Activity) 
	 * @param activity the parent activity */
	PrescriptionsBackListener(ActivityPrescriptions activity) {
		
		this.activity = activity;
	}
	
	
	/** return a cancelled result and close the prescriptions activity */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Intent prescriptions;
		
		prescriptions = new Intent();
		activity.setResult(Activity.RESULT_CANCELED, prescriptions);
		activity.finish();
	}
}
