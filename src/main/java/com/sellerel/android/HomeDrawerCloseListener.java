/*
 * When the home page's sliding drawer closes, llNotificationTop runs a height animation.
 */
package com.sellerel.android;

import android.view.animation.Animation;

import com.sellerel.android.utils.slidingdrawer.OnDrawerCloseListener;

final class HomeDrawerCloseListener implements OnDrawerCloseListener {
    final ActivityHomePage homePage;

    HomeDrawerCloseListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onDrawerClosed() {
        // false here and true in HomeDrawerOpenListener select the direction.
        Animation animation = ActivityHomePage.createHeightAnimation(homePage.llNotificationTop, false);
        homePage.llNotificationTop.startAnimation(animation);
    }
}
