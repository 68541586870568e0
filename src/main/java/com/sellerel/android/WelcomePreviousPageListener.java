/*
 * On click, moves the welcome page's static ViewPager back to its first page, index 0.
 */
package com.sellerel.android;

import android.view.View;

final class WelcomePreviousPageListener implements View.OnClickListener {

	final ActivityWelcomePage activity;

	WelcomePreviousPageListener(final ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityWelcomePage.viewPager.setCurrentItem(0);
	}
}
