package com.sellerel.android;

import android.view.animation.Animation;

import com.sellerel.android.utils.slidingdrawer.OnDrawerCloseListener;

final class HomePageDrawerCloseListener implements OnDrawerCloseListener {
    final ActivityHomePage homePage;

    HomePageDrawerCloseListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onDrawerClosed() {
        Animation animation = ActivityHomePage.createHeightAnimation(homePage.notificationTopLayout, false);
        homePage.notificationTopLayout.startAnimation(animation);
    }
}
