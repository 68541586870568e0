/*
 * Cancel button handler for the pharmacy rename dialog; clicking it does nothing itself.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class PharmacyEditDialogCancelListener implements DialogInterface.OnClickListener {
	
	// Declarations
	final ActivityPharmacies activity;
	
	// Constructs
	PharmacyEditDialogCancelListener(ActivityPharmacies activityPharmacies) {
		this.activity = activityPharmacies;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// NO ACTION
	}

}
