package com.sellerel.android;

import android.view.View;

final class WelcomeBannerClickListener implements View.OnClickListener {

	final WelcomeImageSetupRunnable runnable;

	WelcomeBannerClickListener(final WelcomeImageSetupRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void onClick(View v) {
		// Tapping a banner shows the text that came with its download.
		runnable.task.activity.showBanner(runnable.text);
	}
}
