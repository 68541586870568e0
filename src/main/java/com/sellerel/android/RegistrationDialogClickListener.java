/*
 * Opens the registration screen's managed dialog with id 0 when tapped. The screen's own dialog
 * creation code decides what that dialog shows.
 */
package com.sellerel.android;

import android.view.View;

final class RegistrationDialogClickListener implements View.OnClickListener {
    final ActivityAddAccountNewUserEPharmRegistration activity;

    RegistrationDialogClickListener(ActivityAddAccountNewUserEPharmRegistration activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(0);
    }
}
