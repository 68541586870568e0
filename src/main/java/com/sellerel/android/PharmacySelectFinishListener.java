package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Works like PharmacySelectBackListener, but sets RESULT_CANCELED without an Intent, so the caller
 * receives null result data.
 */
final class PharmacySelectFinishListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionSelectPharmacy activity;
	
	
	/** 
	 * @see constructor (android.app.Activity)
	 * @param activity the prescription refill pharmacy selection activity */
	PharmacySelectFinishListener(ActivityPrescriptionSelectPharmacy activity) {
		
		this.activity = activity;
	}
	
	
	/** return a cancelled result and finish the refill pharmacy list view */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
