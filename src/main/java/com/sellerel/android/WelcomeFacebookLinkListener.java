/*
 * Opens the shared facebookUrl from ActivityWelcomePage with an ACTION_VIEW intent in a new task,
 * so whichever app handles the link shows it.
 */
package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WelcomeFacebookLinkListener implements View.OnClickListener {

	final ActivityWelcomePage activity;

	WelcomeFacebookLinkListener(final ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Uri uri = Uri.parse(ActivityWelcomePage.facebookUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);    
	}
}
