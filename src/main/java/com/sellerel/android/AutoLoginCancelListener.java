/*
 * Handles the Cancel button of the auto-login warning dialog by undoing the remember checkbox and
 * closing the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class AutoLoginCancelListener implements DialogInterface.OnClickListener {
	final LoginAutoLoginCheckListener parent;

	AutoLoginCancelListener(LoginAutoLoginCheckListener autoLoginCheckListener) {
		parent = autoLoginCheckListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The dialog only appears after the box became checked, so toggling unchecks it.
		parent.activity.remember.toggle();
		dialog.cancel();
	}
}
