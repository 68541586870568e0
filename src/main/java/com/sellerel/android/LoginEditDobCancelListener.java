/*
 * Cancel handler for a Dialog built by ActivityLoginMain; it closes only the dialog passed to the
 * constructor and leaves the static birth fields as they were.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class LoginEditDobCancelListener implements View.OnClickListener {
	final ActivityLoginMain activity;
	final Dialog dialog;

	LoginEditDobCancelListener(ActivityLoginMain activityLoginMain, Dialog dialog2) {
		activity = activityLoginMain;
		dialog = dialog2;
	}

	/**
	 * Closes without saving anything.
	 */
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
