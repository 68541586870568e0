/*
 * Cancel button for the registration screen's date picker dialog: it only dismisses the dialog and
 * writes nothing back to the registration screen's birth date fields.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class DatePickerCancelListener implements View.OnClickListener {
    final ActivityAddAccountNewUserEPharmRegistration registration;
    final Dialog dialog;

    DatePickerCancelListener(ActivityAddAccountNewUserEPharmRegistration registration, Dialog dialog) {
        this.registration = registration;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
