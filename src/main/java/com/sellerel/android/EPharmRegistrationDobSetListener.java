package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

/**
 * Same effect as EPharmRegistrationDobConfirmListener; a change to how the birth date is stored belongs in
 * both classes.
 */
final class EPharmRegistrationDobSetListener implements View.OnClickListener {
    final ActivityAddAccountNewUserEPharmRegistration registration;
    final DatePicker picker;
    final Dialog dialog;

    EPharmRegistrationDobSetListener(ActivityAddAccountNewUserEPharmRegistration registration,
                           DatePicker picker,
                           Dialog dialog) {
        this.registration = registration;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Save the selected year, month, and day from the DatePicker
        registration.dobDay = picker.getDay();
        registration.dobMonth = picker.getMonth();
        registration.dobYear = picker.getYear();

        // Display the selected date in the registration form
        registration.updateDobDisplay();

        // Dismiss the dialog
        dialog.dismiss();
    }
}
