/*
 * Dialog button that reissues the pharmacy list request through the owning screen's
 * startPharmacyRequest.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class PharmacyUpdateClickListener implements DialogInterface.OnClickListener {

    final ActivityPharmacies activity;

	PharmacyUpdateClickListener(ActivityPharmacies activityPharmacies) {
		this.activity = activityPharmacies;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startPharmacyRequest();				
	}
}
