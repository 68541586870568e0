/*
 * Handles the Yes button of the delete-notification confirmation by sending a
 * confirm-notifications request.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
    final DeleteNotificationListener parent;

    ConfirmYesListener(DeleteNotificationListener deleteListener) {
        parent = deleteListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The request is placed in the static responseText before ActivityHTTPRequest starts;
        // request code 2 identifies the result for the calling activity.
        XmlRequestBuilder.responseText = XmlRequestBuilder.confirmNotifications();
        Intent intent = new Intent(parent.activity.context, ActivityHTTPRequest.class);
        parent.activity.startActivityForResult(intent, 2);
    }
}
