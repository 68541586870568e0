/*
 * Dialog button that ends the pharmacies screen with RESULT_CANCELED and an empty intent, so the
 * caller's result callback sees a cancel.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PharmacyCancelClickListener implements DialogInterface.OnClickListener {
	
	// Declarations
	final ActivityPharmacies activity;
	
	// Constructs
	PharmacyCancelClickListener(ActivityPharmacies activityPharmacies) {
		this.activity = activityPharmacies;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final Intent returnIntent = new Intent();
		// The result must be set before finish for the caller to receive it.
		activity.setResult(Activity.RESULT_CANCELED,returnIntent);
		activity.finish();
	}

}
