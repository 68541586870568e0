/*
 * When the dialog is cancelled, this clears the shared static dialogShown flag and then loads the
 * home page's notifications.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class SurveyAssistCancelListener implements DialogInterface.OnCancelListener {
    final ActivityHomePage homePage;

    SurveyAssistCancelListener(ActivityHomePage activity) {
        homePage = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ActivityHomePage.dialogShown = false;
        homePage.loadNotifications();
    }
}
