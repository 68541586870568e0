/*
 * Dialog button handler whose click does nothing, for buttons that need a listener but no action
 * of their own.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

	final ActivityPharmacies activity;
	
	EmptyDialogClickListener(ActivityPharmacies activityPharmacies) {
		this.activity = activityPharmacies;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
