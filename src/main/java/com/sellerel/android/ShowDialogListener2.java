package com.sellerel.android;

import android.view.View;

final class ShowDialogListener2 implements View.OnClickListener {
	final ActivityLoginMain activity;

	ShowDialogListener2(ActivityLoginMain activityLoginMain) {
		activity = activityLoginMain;
	}

	/**
	 * Opens managed dialog id 0 through the activity.
	 */
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
