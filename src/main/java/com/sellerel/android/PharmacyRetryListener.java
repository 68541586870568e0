/*
 * Dialog button handler for retrying the pharmacy fetch; the button index is ignored, and both
 * activity calls run on every press.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class PharmacyRetryListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManagePharmacies activity;
	
	PharmacyRetryListener(ActivityManagePharmacies activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {			
		// Same steps as the reload listener: mark changed, then fetch.
		ActivityManagePharmacies.markChanged(activity);
		ActivityManagePharmacies.reloadPharmacies(activity);
	}
}
