/*
 * A tap sends a confirmnotifications request for the notification's id in the background, clears
 * the home page's dialog-shown flag and closes the dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class EnrollKnowMoreListener implements View.OnClickListener {
    final ActivityHomePage homePage;
    final String notificationId;
    final Dialog dialog;

    EnrollKnowMoreListener(ActivityHomePage homePage, String notificationId, Dialog dialog) {
        this.homePage = homePage;
        this.notificationId = notificationId;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // indexOf gives -1 for an unknown id and get(-1) throws, so notificationId must be in the
        // list.
        int index = XmlRequestBuilder.notificationIdList.indexOf(notificationId);

        // The id and an empty string go to confirmNotificationResponse; the lists and counters are
        // left as they are.
        homePage.pendingIds = new String[] { XmlRequestBuilder.notificationIdList.get(index), "" };
        new NotificationRequestTask(homePage, 4, notificationId, "confirmnotifications", XmlRequestBuilder
                .confirmNotificationResponse(homePage.pendingIds)).execute();

        ActivityHomePage.dialogShown = false;
        dialog.cancel();
    }
}
