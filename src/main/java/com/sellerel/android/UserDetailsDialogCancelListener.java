/*
 * Button handler that dismisses the dialog passed to its constructor and does not touch the
 * activity's static date fields.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class UserDetailsDialogCancelListener implements View.OnClickListener {

	final ActivityTransferRxUserDetails activity;
	final Dialog dialog;

	UserDetailsDialogCancelListener(final ActivityTransferRxUserDetails activity, Dialog dialog) {
		this.activity=activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
