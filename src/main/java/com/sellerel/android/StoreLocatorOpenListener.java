/*
 * Opens the store locator in select mode when clicked, marking the request as a refill and, when
 * the pharmacy selection came from a transfer, flagging that too; its result comes back to the
 * selection activity under request code 1. Any exception while building or starting it is stored
 * as ActivityError's last error, and the error activity is shown instead.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class StoreLocatorOpenListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptionSelectPharmacy activity;
	
	
	/** @see constructor (com.sellerel.android.ActivityPrescriptionSelectPharmacy) */
	StoreLocatorOpenListener(ActivityPrescriptionSelectPharmacy activity) {
		
		this.activity = activity;
	}

	
	StoreLocatorOpenListener(ActivityPrescriptionSelectPharmacy activity, byte unused) {
		
		this(activity);
	}

	
	/** open the store locator activity to allow re-selection of a refill pharmacy */
	@Override
	public final void onClick(View v) {

		Intent storeLocator; 
	    
		try {
			
	   		storeLocator = new Intent(activity.context, ActivityStoreLocator.class);
			
	   		storeLocator.putExtra("IsSelectMode", true);
	   		// The transfer extra is only added when the flag is set, so otherwise it is absent
	   		// rather than false.
	   		if (activity.fromTransferRx) {
	   			
	   			storeLocator.putExtra("comingFromTransferRx", true);
	   		}
	   		storeLocator.putExtra("pharmacyMode", "refill");
	   
	   		activity.startActivityForResult(storeLocator, 1);
	    	
		} catch (Exception e) {
			
			// The report must be stored in the static field before the error activity starts.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			storeLocator = new Intent(activity.context, ActivityError.class);
			storeLocator.putExtra("severity", 0);
			activity.startActivity(storeLocator);
		}	
	}
}
