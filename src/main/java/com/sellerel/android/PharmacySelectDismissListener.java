package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Dialog button handler that only closes the dialog; the activity stays open and no result is set.
 */
final class PharmacySelectDismissListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionSelectPharmacy activity;
	
	
	/** 
	 * @see constructor (android.app.Activity)
	 * @param activity the prescription refill pharmacy selection activity */
	PharmacySelectDismissListener(ActivityPrescriptionSelectPharmacy activity) {
		
		this.activity = activity;
	}
	
	
	/** close the dialog without finishing the pharmacy selection activity */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		// cancel() also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
}
