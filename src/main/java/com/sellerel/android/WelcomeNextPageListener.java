/*
 * On click, moves the welcome page's static ViewPager to its second page, index 1.
 */
package com.sellerel.android;

import android.view.View;

final class WelcomeNextPageListener implements View.OnClickListener {

	final ActivityWelcomePage activity;

	WelcomeNextPageListener(final ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityWelcomePage.viewPager.setCurrentItem(1);
	}
}
