package com.sellerel.android;

import android.content.DialogInterface;

final class RefillAtPharmacyNoListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionsDetails details;
	
	
	/** 
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails) */
	RefillAtPharmacyNoListener(ActivityPrescriptionsDetails details) {
		
		this.details = details;
	}
	
	
	/** quit the dialog and do nothing */
	@Override
    public final void onClick(DialogInterface dialog, int which) {
		
		// cancel() rather than dismiss() also runs any cancel listener set on the dialog.
		dialog.cancel();
	}
}
