package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.MainMenuToolbar;

final class DoctorsOpenListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent prescription details activity */
	final ActivityPrescriptionsDetails details;
	
	
	/** 
	 * @see constructor (com.sellerel.android.ActivityPrescriptionsDetails) */
	DoctorsOpenListener(ActivityPrescriptionsDetails activity) {

		this.details = activity;
	}

	
	/** open the doctors activity */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent doctors;
		
		// selectedButton is static toolbar state; it is set before the doctors screen starts.
		MainMenuToolbar.selectedButton = 3;
		doctors = new Intent(details.context, ActivityDoctors.class);
		details.startActivity(doctors);
	}
}
