/*
 * Cancel handler for a Dialog shown by ActivityLoginMain; the dialog given to the constructor is
 * the one dismissed, whichever view was clicked.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class LoginNewDobCancelListener implements View.OnClickListener {
	final ActivityLoginMain activity;
	final Dialog dialog;

	LoginNewDobCancelListener(ActivityLoginMain activityLoginMain, Dialog dialog2) {
		activity = activityLoginMain;
		dialog = dialog2;
	}

	/**
	 * Closes without touching the birth date fields.
	 */
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
