/*
 * Button handler that closes the dialog given at construction. Unlike the date-picker listeners,
 * it copies no values into the activity first.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class UserDetailsDialogDismissListener implements View.OnClickListener {

	final ActivityTransferRxUserDetails activity;
	final Dialog dialog1;

	UserDetailsDialogDismissListener(final ActivityTransferRxUserDetails activity, Dialog dialog1) {
		this.activity = activity;
		this.dialog1 = dialog1;
	}

	@Override
	public final void onClick(View v) {
		dialog1.dismiss();
	}
}
