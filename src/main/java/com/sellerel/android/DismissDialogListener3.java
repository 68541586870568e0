package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener3 implements View.OnClickListener {
	final ActivityLoginMain activity;
	final Dialog dialog;

	DismissDialogListener3(ActivityLoginMain activityLoginMain, Dialog dialog2) {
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
