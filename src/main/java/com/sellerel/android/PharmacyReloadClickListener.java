/*
 * Dialog button that reloads the pharmacy list by calling the owning screen's
 * startPharmacyRequest, the same call the refresh and update buttons make.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class PharmacyReloadClickListener implements DialogInterface.OnClickListener {

	// Declarations
	final ActivityPharmacies activity;
	
	// Constructs
	PharmacyReloadClickListener(ActivityPharmacies activityPharmacies) {
		this.activity = activityPharmacies;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startPharmacyRequest();				
	}

}
