/*
 * Opens the help text screen with "About" passed in the helpText extra, and plays a flip animation
 * pair for the switch.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.winndixie.rx.android.R;

final class WelcomeAboutListener implements View.OnClickListener {

	final ActivityWelcomePage activity;

	WelcomeAboutListener(final ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intentObject = new Intent(activity.context, ActivityHelpText.class);
		intentObject.putExtra("helpText", "About");
		activity.startActivity(intentObject);
		// Must come right after startActivity so the flip animations apply to this transition.
		activity.overridePendingTransition(R.anim.flip_grow_from_middle, R.anim.flip_shrink_to_middle);
	}
}
