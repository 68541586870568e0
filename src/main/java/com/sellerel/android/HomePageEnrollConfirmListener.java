package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class HomePageEnrollConfirmListener implements View.OnClickListener {
    final ActivityHomePage homePage;
    final String notificationId;
    final Dialog dialog;

    HomePageEnrollConfirmListener(ActivityHomePage homePage, String notificationId, Dialog dialog) {
        this.homePage = homePage;
        this.notificationId = notificationId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int index = XmlRequestBuilder.notificationIds.indexOf(notificationId);

        homePage.spareIds = new String[] { XmlRequestBuilder.notificationIds.get(index), "" };
        new NotificationRequestTask(homePage, 4, notificationId, "confirmnotifications", XmlRequestBuilder
                .confirmNotificationResponse(homePage.spareIds)).execute();

        ActivityHomePage.dialogShown = false;
        dialog.cancel();
    }
}
