/*
 * On click, opens the activity's managed dialog with id 0 through Activity.showDialog.
 */
package com.sellerel.android;

import android.view.View;

final class UserDetailsDialogListener implements View.OnClickListener {

	final ActivityTransferRxUserDetails activity;

	UserDetailsDialogListener(final ActivityTransferRxUserDetails activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
