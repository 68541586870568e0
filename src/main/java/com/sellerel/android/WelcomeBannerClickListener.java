package com.sellerel.android;

import android.view.View;

final class WelcomeBannerClickListener implements View.OnClickListener {

	final WelcomeImageSetupRunnable runnable;

	WelcomeBannerClickListener(final WelcomeImageSetupRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onClick(View v) {
		// Tapping a banner opens the action URL that came with its download.
		ActivityWelcomePage.openUrl(runnable.task.activity, runnable.text);
	}
}
