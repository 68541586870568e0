/*
 * Keeps the welcome page indicator in step with the ViewPager by passing each newly selected page
 * index to updatePageIndicator. Scroll progress and scroll state events are ignored.
 */
package com.sellerel.android;

import android.support.v4.view.ViewPager;

final class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {

	final ActivityWelcomePage activity;

	WelcomePageChangeListener(final ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int status) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int index) {
		ActivityWelcomePage.updatePageIndicator(index);
	}
}
