/*
 * Opens the login help screen with a flip animation.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.winndixie.rx.android.R;

/**
 * Listener that opens the login help text.
 */
final class LoginHelpListener implements View.OnClickListener {
	final ActivityLoginMain activity;

	LoginHelpListener(ActivityLoginMain activityLoginMain) {
		activity = activityLoginMain;
	}

	@Override
	public final void onClick(View v) {
		Intent loginHelpIntent = new Intent(activity.context, ActivityHelpText.class);
		// The "helpText" extra selects the Login topic in ActivityHelpText.
		loginHelpIntent.putExtra("helpText", "Login");
		activity.startActivity(loginHelpIntent);
		// Called right after startActivity so the flip replaces the default transition.
		activity.overridePendingTransition(R.anim.flip_grow_from_middle, R.anim.flip_shrink_to_middle);
	}
}
