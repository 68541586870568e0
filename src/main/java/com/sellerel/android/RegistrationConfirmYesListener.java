/*
 * Builds the account registration request once the user confirms. Form values come from the static
 * fields of ActivityPharmacyRegistration, and the date of birth comes from the button on the
 * submit listener's activity. The request is stored in the shared responseText, then the HTTP
 * request screen is started with request code 0.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Handles the 'Yes' choice of the registration confirmation dialog in the
 * 'Pharmacy Registration' activity.
 */
final class RegistrationConfirmYesListener implements DialogInterface.OnClickListener {

  final PharmacyRegistrationSubmitListener parent;

  RegistrationConfirmYesListener(PharmacyRegistrationSubmitListener submitListener) {
    this.parent = submitListener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {

    // The request array is positional. The confirmation password and Rx number go in untrimmed,
    // and the fixed "ME" sits between the email and the Rx number.
    XmlRequestBuilder.responseText = XmlRequestBuilder
        .accountRegistration(new String[] {
            ActivityPharmacyRegistration.usernameField.getText().toString().trim(),
            ActivityPharmacyRegistration.passwordField.getText().toString().trim(),
            ActivityPharmacyRegistration.confirmPasswordField.getText().toString(),
            ActivityPharmacyRegistration.firstNameField.getText().toString().trim(),
            ActivityPharmacyRegistration.lastNameField.getText().toString().trim(),
            ActivityPharmacyRegistration.emailField.getText().toString().trim(),
            "ME",
            ActivityPharmacyRegistration.rxNumberField.getText().toString(),
            parent.activity.dateOfBirthButton.getText().toString(),
            ActivityPharmacyRegistration.storeId
        });
    Intent intent = new Intent(parent.activity.context, ActivityHTTPRequest.class);
    parent.activity.startActivityForResult(intent, 0);
  }
}
