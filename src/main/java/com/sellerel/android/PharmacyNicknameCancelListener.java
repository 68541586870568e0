/*
 * Click handler for a pharmacy nickname dialog button that runs no code, so pressing it changes no
 * alias and sends no request.
 */
package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Leaves the dialog's state untouched.
 */
final class PharmacyNicknameCancelListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManagePharmacies activity;
	
	PharmacyNicknameCancelListener(ActivityManagePharmacies activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// do nothing
	}
}
