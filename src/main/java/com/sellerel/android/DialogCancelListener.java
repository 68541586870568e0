/*
 * Dialog button handler that cancels its own dialog; the stored activity is not used.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final ActivityChangePasswordOTP activity;
	
	DialogCancelListener(ActivityChangePasswordOTP activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
