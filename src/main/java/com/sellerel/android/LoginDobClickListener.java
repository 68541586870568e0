/*
 * Click handler for ActivityLoginMain that leaves building and showing the dialog to the
 * activity's managed dialog mechanism.
 */
package com.sellerel.android;

import android.view.View;

final class LoginDobClickListener implements View.OnClickListener {
	final ActivityLoginMain activity;

	LoginDobClickListener(ActivityLoginMain activityLoginMain) {
		activity = activityLoginMain;
	}

	/**
	 * Opens managed dialog id 0 through the activity.
	 */
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
