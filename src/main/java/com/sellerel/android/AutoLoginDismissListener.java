/*
 * Handles the Accept button of the auto-login warning dialog: it only closes the dialog and leaves
 * the remember checkbox checked.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class AutoLoginDismissListener implements DialogInterface.OnClickListener {
	final LoginAutoLoginCheckListener parent;

	AutoLoginDismissListener(LoginAutoLoginCheckListener autoLoginCheckListener) {
		parent = autoLoginCheckListener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
