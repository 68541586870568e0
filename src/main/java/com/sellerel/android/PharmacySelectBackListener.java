package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler that abandons the pharmacy selection: the caller gets RESULT_CANCELED and
 * this activity closes.
 */
final class PharmacySelectBackListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionSelectPharmacy activity;
	
	
	/** 
	 * @see constructor (android.app.Activity)
	 * @param activity the prescription refill pharmacy selection activity */
	PharmacySelectBackListener(ActivityPrescriptionSelectPharmacy activity) {
		
		this.activity = activity;
	}
	
	
	/** return a cancelled result and finish the refill pharmacy list view */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Intent result;
		
		result = new Intent();
		// The result Intent has no extras, so the caller can only read the cancel code.
		activity.setResult(Activity.RESULT_CANCELED, result);
		activity.finish();
	}
}
