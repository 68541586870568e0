/*
 * Handles the No button of the delete-notification confirmation; onClick does nothing beyond
 * whatever the dialog itself does on a press.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ConfirmNoListener implements DialogInterface.OnClickListener {
    final DeleteNotificationListener parent;

    ConfirmNoListener(DeleteNotificationListener notificationPanelClickListener) {
        parent = notificationPanelClickListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
