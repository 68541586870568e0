/*
 * When the home page's sliding drawer opens, llNotificationTop runs a height animation.
 */
package com.sellerel.android;

import android.view.animation.Animation;

import com.sellerel.android.utils.slidingdrawer.OnDrawerOpenListener;

final class HomeDrawerOpenListener implements OnDrawerOpenListener {
    final ActivityHomePage homePage;

    HomeDrawerOpenListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onDrawerOpened() {
        // true here and false in HomeDrawerCloseListener select the direction.
        Animation animation = ActivityHomePage.createHeightAnimation(homePage.llNotificationTop, true);
        homePage.llNotificationTop.startAnimation(animation);
    }
}
