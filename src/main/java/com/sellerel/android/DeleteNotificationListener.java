/*
 * Asks the user, in an alert built by AppUtils.buildErrorDialog, whether to close the notification
 * panel. Yes and No go to ConfirmYesListener and ConfirmNoListener, and each of them gets this
 * listener, whose activity field it can read.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Listener that asks whether to close the notification panel.
 */
final class DeleteNotificationListener implements View.OnClickListener {

    final ActivityHomePage activity;

    private DeleteNotificationListener(final ActivityHomePage lActivity) {
        activity = lActivity;
    }

    /**
     * The byte argument is not read; it only selects this package-visible constructor, which
     * delegates to the private one.
     */
    DeleteNotificationListener(final ActivityHomePage lActivity, byte unused) {
        this(lActivity);
    }

    public final void onClick(View v) {
        AlertDialog alert = AppUtils.buildErrorDialog(activity.context, activity.context.getString(R.string.confNotificationPanelClose));
        // The Yes and No labels come from string resources; the dialog text is the
        // confirmNotificationPanelClose string.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, activity.context.getString(R.string.btnYes), new ConfirmYesListener(this));
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, activity.context.getString(R.string.btnNo), new ConfirmNoListener(this));
        alert.show();
    }
}
