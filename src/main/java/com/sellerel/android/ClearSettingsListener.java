/*
 * Clears every notification from the home page when the dialog's button is pressed. It zeroes the
 * shared counters, empties the notification list, closes the drawer, and sends a confirmation
 * request.
 */
package com.sellerel.android;

import android.content.DialogInterface;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ClearSettingsListener implements DialogInterface.OnClickListener {
    final ActivityHomePage activity;

    ClearSettingsListener(final ActivityHomePage activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; this form behaves exactly like the one-argument constructor.
     */
    ClearSettingsListener(final ActivityHomePage activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        XmlRequestBuilder.newMessageCount = 0;
        XmlRequestBuilder.reminderCount = 0;
        XmlRequestBuilder.refillReadyCount = 0;
        XmlRequestBuilder.refillDueCount = 0;
        XmlRequestBuilder.alertCount = 0;
        ActivityHomePage.noNotifications = true;
        // Drains the shared notification id list one entry at a time until none are left.
        while (XmlRequestBuilder.notificationIdList.size() > 0) {
            ActivityHomePage.removeFirstNotification();
        }
        activity.drawer.close();
        // Two empty ids are stored first because the confirmation request below is built from
        // pendingIds.
        activity.pendingIds = new String[]{"", ""};
        new NotificationRequestTask(
                activity,
                2,
                "",
                "confirmnotifications",
                XmlRequestBuilder.confirmNotificationResponse(activity.pendingIds)
        ).execute();
        // Runs after every counter is zeroed, so the displayed counts reflect the cleared state.
        activity.updateNotificationCounts();
    }
}
