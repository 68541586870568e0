/*
 * Cancel button of the pharmacy delete dialog: does nothing, so the pharmacy stays and no request
 * is sent.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class PharmacyDeleteCancelListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManagePharmacies activity;
	
	PharmacyDeleteCancelListener(ActivityManagePharmacies activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
