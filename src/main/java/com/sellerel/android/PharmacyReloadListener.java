/*
 * Dialog button handler for the pharmacy-management activity; it ignores which button was pressed
 * and runs the same two static activity calls on every press.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class PharmacyReloadListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManagePharmacies activity;
	
	PharmacyReloadListener(ActivityManagePharmacies activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Marks the list changed first, then fetches it again.
		ActivityManagePharmacies.markChanged(activity);
		ActivityManagePharmacies.reloadPharmacies(activity);
	}
}
