package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

/**
 * Confirm button of the birth-date dialog; copies the picker's day, month and year into the
 * registration screen, then closes the dialog.
 */
final class EPharmRegistrationDobConfirmListener implements View.OnClickListener {
    final ActivityAddAccountNewUserEPharmRegistration registration;
    final DatePicker picker;
    final Dialog dialog;

    EPharmRegistrationDobConfirmListener(ActivityAddAccountNewUserEPharmRegistration registration,
                               DatePicker picker, Dialog dialog) {
        this.registration = registration;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Capture the selected day, month, and year from the picker
        registration.dobDay = picker.getDay();
        registration.dobMonth = picker.getMonth();
        // Same steps as EPharmRegistrationDobSetListener; keep both in step if date handling changes.
        registration.dobYear = picker.getYear();

        // Update the registration form with the selected date
        registration.updateDobDisplay();

        // Close the dialog
        dialog.dismiss();
    }
}
