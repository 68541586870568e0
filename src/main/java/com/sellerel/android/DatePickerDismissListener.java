/*
 * Closes the registration screen's date picker dialog on a tap, with the same effect as
 * DatePickerCancelListener, so the stored day, month and year keep whatever values they held
 * before.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class DatePickerDismissListener implements View.OnClickListener {
    final ActivityAddAccountNewUserEPharmRegistration registration;
    final Dialog dialog;

    DatePickerDismissListener(ActivityAddAccountNewUserEPharmRegistration registration,
                              Dialog dialog) {
        this.registration = registration;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismiss the date picker dialog without making changes
        dialog.dismiss();
    }
}
