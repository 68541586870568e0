/*
 * Opens the activity's managed dialog with id 0 when clicked.
 */
package com.sellerel.android;

import android.view.View;

final class ShowDialogListener implements View.OnClickListener {
	final ActivityChangePasswordMobileNumberTypeShared activity;
	
	ShowDialogListener(ActivityChangePasswordMobileNumberTypeShared activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
