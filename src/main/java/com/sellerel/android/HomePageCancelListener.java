package com.sellerel.android;

import android.content.DialogInterface;

final class HomePageCancelListener implements DialogInterface.OnCancelListener {
    final ActivityHomePage homePage;

    HomePageCancelListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ActivityHomePage.dialogShown = false;
        homePage.loadNotifications();
    }
}
