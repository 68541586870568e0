package com.sellerel.android;

import android.content.DialogInterface;

final class ConfirmNoListener implements DialogInterface.OnClickListener {
    final NotificationPanelClickListener parent;

    ConfirmNoListener(NotificationPanelClickListener notificationPanelClickListener) {
        parent = notificationPanelClickListener;
    }

    /**
     * Does nothing. The dialog closes and the panel stays open.
     */
    public final void onClick(DialogInterface dialog, int which) {
    }
}
