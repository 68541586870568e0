package com.sellerel.android;

import android.view.animation.Animation;

import com.sellerel.android.utils.slidingdrawer.OnDrawerOpenListener;

final class HomePageDrawerOpenListener implements OnDrawerOpenListener {
    final ActivityHomePage homePage;

    HomePageDrawerOpenListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onDrawerOpened() {
        Animation animation = ActivityHomePage.createHeightAnimation(homePage.notificationTopLayout, true);
        homePage.notificationTopLayout.startAnimation(animation);
    }
}
