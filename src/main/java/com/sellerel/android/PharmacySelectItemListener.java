package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog button handler bound to one list position when it is created; on click it sends that
 * row's prescription data back to the caller.
 */
final class PharmacySelectItemListener implements android.content.DialogInterface.OnClickListener {

	/** local instanc of the parent activity */
	final ActivityPrescriptionSelectPharmacy activity;
	
	/** the index of the selected item */
	final int index;
	
	
	/** 
	 * @see constructor (android.app.Activity)
	 * @param activity the prescription refill pharmacy selection activity */
	PharmacySelectItemListener(ActivityPrescriptionSelectPharmacy activity, int index) {
		
		this.activity = activity;
		this.index = index;
	}
	
	
	/** user has selected a list item, dismiss the options menu and return the 
	 * data to the calling activity */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Intent result;

		
		dialog.cancel();
		result = new Intent();
		// index must be valid in all five parallel arrays of the activity. The extra keys must
		// match the names the caller reads back.
		result.putExtra("rxName", activity.rxNames[index]);
		result.putExtra("rxNumber", activity.rxNumbers[index]);
		result.putExtra("rxNumberID", activity.rxNumberIds[index]);
		result.putExtra("mediationNotificationID", activity.mediationNotificationIds[index]);
		result.putExtra("mediationNotificationType", activity.mediationNotificationTypes[index]);
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
