/*
 * Yes button of the registration confirmation dialog. It builds an addProxyPdxUser request from
 * the registration screen's static form fields and chosen store id, stores it in
 * XmlRequestBuilder.responseText, and starts ActivityHTTPRequest for a result under
 * registrationRequestCode.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Gives access to the registration screen through parent.registration, which supplies the context
 * and starts the HTTP screen.
 */
final class RegistrationConfirmListener implements DialogInterface.OnClickListener {
    final RegistrationSubmitListener parent;

    RegistrationConfirmListener(RegistrationSubmitListener l) {
        parent = l;
    }

    /**
     * The array is positional: pendingText, "new", username, password, first and last name, nine
     * empty strings, email, birth date text, Rx number and store id, 19 entries in all. Adding or
     * removing one shifts every entry after it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Build the registration request using the provided fields
        XmlRequestBuilder.responseText = XmlRequestBuilder.addProxyPdxUser(new String[]{
                XmlRequestBuilder.pendingText,
                "new",
                ActivityAddAccountNewUserEPharmRegistration.usernameField.getText().toString().trim(),  // Username
                ActivityAddAccountNewUserEPharmRegistration.passwordField.getText().toString().trim(),  // Password
                ActivityAddAccountNewUserEPharmRegistration.firstNameField.getText().toString().trim(), // First Name
                ActivityAddAccountNewUserEPharmRegistration.lastNameField.getText().toString().trim(),  // Last Name
                "", "", "", "", "", "", "", "", "", // Empty fields
                ActivityAddAccountNewUserEPharmRegistration.emailField.getText().toString().trim(), // Email
                ActivityAddAccountNewUserEPharmRegistration.dobDisplay.getText().toString().trim(), // Date of Birth
                ActivityAddAccountNewUserEPharmRegistration.rxNumberField.getText().toString().trim(), // RX Number
                ActivityAddAccountNewUserEPharmRegistration.selectedStoreId // Selected Pharmacy Store ID
        });

        // Start HTTP request activity for registration
        Intent intent = new Intent(parent.registration.context, ActivityHTTPRequest.class);
        // The result goes back to the registration screen, not to this listener, and the request
        // is already in responseText when that screen starts.
        parent.registration.startActivityForResult(intent, ActivityAddAccountNewUserEPharmRegistration.registrationRequestCode);
    }
}
