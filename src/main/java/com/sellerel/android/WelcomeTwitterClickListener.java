/*
 * On a click, opens ActivityWelcomePage.twitterUrl with an ACTION_VIEW intent, so Android starts
 * whichever installed activity handles that URI. The welcome page is only used as the context that
 * starts the intent.
 */
package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WelcomeTwitterClickListener implements View.OnClickListener {

	final ActivityWelcomePage activity;

	WelcomeTwitterClickListener(final ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Behaves exactly like WelcomeTwitterLinkListener: twitterUrl opens in a new task.
		Uri uri = Uri.parse(ActivityWelcomePage.twitterUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);    
	}
}
