/*
 * Opens the change-password flow from the login screen when the user taps the matching control.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class ChangePasswordListener implements View.OnClickListener {
	final ActivityLoginMain activity;

	ChangePasswordListener(ActivityLoginMain activityLoginMain) {
		activity = activityLoginMain;
	}

	public final void onClick(View v) {
		Intent chgPwIntent = new Intent(activity.context, ActivityChangePasswordUserType.class);
		// Request code 6 lets the login activity tell this result apart from its other started
		// activities.
		activity.startActivityForResult(chgPwIntent, 6);
	}
}
