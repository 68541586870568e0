package com.sellerel.android;

import android.content.DialogInterface;

final class PrescriptionsSortChoiceListener implements android.content.DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityPrescriptions activity;
	
	/** array of sort order names */
	final String[] choices;
	
	
	/** 
	 * @see constructor (android.app.Activity, java.lang.String[])
	 * @param activity the prescriptions list activity
	 * @param choices array of sort order names */
	PrescriptionsSortChoiceListener(ActivityPrescriptions activity, String[] choices) {
		
		this.activity = activity;
		this.choices = choices;
	}
	
	
	/** reload the prescriptions if a different sort order has been selected */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	
		// Choices are compared ignoring case, so picking the current order only closes the dialog
		// and skips the reload. sortOrder must not be null.
		if (!activity.sortOrder.equalsIgnoreCase(choices[which])) {

			activity.sortOrder = choices[which];
			dialog.dismiss();
			activity.requestPrescriptions(choices[which]);
		} else {

			dialog.dismiss();
		}
	}
}
