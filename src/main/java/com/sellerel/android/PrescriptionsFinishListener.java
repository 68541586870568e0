package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Same effect as PrescriptionsBackListener: RESULT_CANCELED with an empty Intent, then the
 * prescriptions activity finishes.
 */
final class PrescriptionsFinishListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptions activity;
	
	
	/** 
	 * @see constructor (android.app.Activity) 
	 * @param activity the parent activity */
	PrescriptionsFinishListener(ActivityPrescriptions activity) {
		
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
