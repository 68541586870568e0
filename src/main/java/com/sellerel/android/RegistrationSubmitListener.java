/*
 * Validates the ePharmacy registration form on submit and, if every check passes, asks the user to
 * confirm the agreement before anything is sent. It reads the form from static members of
 * ActivityAddAccountNewUserEPharmRegistration in a fixed order, and the first failure sets the
 * message and usually moves focus to that field. A valid form gets a confirmation dialog whose Yes
 * button, RegistrationConfirmListener, builds and sends the request, and whose No button,
 * RegistrationCancelListener, cancels it. Any exception raised here is sent to ActivityError
 * instead of propagating.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class RegistrationSubmitListener implements View.OnClickListener {
    /**
     * Read by RegistrationConfirmListener as parent.registration for its context and to start the
     * HTTP request screen.
     */
    final ActivityAddAccountNewUserEPharmRegistration registration;

    /**
     * Private, so instances are created through the two-argument constructor below.
     */
    private RegistrationSubmitListener(ActivityAddAccountNewUserEPharmRegistration registration) {
        this.registration = registration;
    }

    /**
     * The byte argument is ignored. It only gives this constructor a signature distinct from the
     * private one.
     */
    RegistrationSubmitListener(ActivityAddAccountNewUserEPharmRegistration registration, byte b) {
        this(registration);
    }

    @Override
    public void onClick(View v) {
        // Starts true and is cleared by whichever check in the else-if chain fails first; no later
        // check runs after that.
        boolean valid = true;
        try {
            // Stays empty unless a check fails, so it is shown only when valid is false.
            String errorMessage = "";

            // Validate each field one by one
            if (ActivityAddAccountNewUserEPharmRegistration.usernameField.getText().toString().trim().equals("")) {
                errorMessage = registration.context.getString(R.string.valUserNameMand);
                ActivityAddAccountNewUserEPharmRegistration.usernameField.requestFocus();
                valid = false;
            } else if (!AppUtils.isValidAlphanumeric(ActivityAddAccountNewUserEPharmRegistration.usernameField.getText().toString())) {
                // Format checks get the untrimmed text, while the emptiness checks before them
                // trim. Leading or trailing spaces therefore reach the AppUtils validators.
                errorMessage = registration.context.getString(R.string.valUserNameInvalidChars);
                ActivityAddAccountNewUserEPharmRegistration.usernameField.requestFocus();
                valid = false;
            } else if (ActivityAddAccountNewUserEPharmRegistration.passwordField.getText().toString().trim().equals("")) {
                errorMessage = registration.context.getString(R.string.valPasswordMand);
                ActivityAddAccountNewUserEPharmRegistration.passwordField.requestFocus();
                valid = false;
            } else if (!AppUtils.isValidPassword(ActivityAddAccountNewUserEPharmRegistration.passwordField.getText().toString())) {
                errorMessage = registration.context.getString(R.string.valPasswordFormat);
                // A bad password format clears both password fields, so the pair has to be entered
                // again rather than just one field being corrected.
                ActivityAddAccountNewUserEPharmRegistration.passwordField.setText("");
                ActivityAddAccountNewUserEPharmRegistration.confirmPasswordField.setText("");
                ActivityAddAccountNewUserEPharmRegistration.passwordField.requestFocus();
                valid = false;
            } else if (ActivityAddAccountNewUserEPharmRegistration.confirmPasswordField.getText().toString().equals("")) {
                // The confirm field is tested for emptiness without trimming. A confirm value of
                // only spaces passes here and then fails the match test below against a non-empty
                // password.
                errorMessage = registration.context.getString(R.string.valConfirmPassword);
                ActivityAddAccountNewUserEPharmRegistration.confirmPasswordField.requestFocus();
                valid = false;
            } else if (!ActivityAddAccountNewUserEPharmRegistration.passwordField.getText().toString().trim().equals(ActivityAddAccountNewUserEPharmRegistration.confirmPasswordField.getText().toString().trim())) {
                // Both sides are trimmed before comparison. A mismatch clears both fields, the
                // same as a format failure.
                ActivityAddAccountNewUserEPharmRegistration.passwordField.setText("");
                ActivityAddAccountNewUserEPharmRegistration.confirmPasswordField.setText("");
                ActivityAddAccountNewUserEPharmRegistration.passwordField.requestFocus();
                errorMessage = registration.context.getString(R.string.valPasswordMatch);
                valid = false;
            } else if (ActivityAddAccountNewUserEPharmRegistration.firstNameField.getText().toString().trim().equals("")) {
                // First and last name follow the same pattern: a trimmed emptiness test, then
                // AppUtils.isValidPersonName on the raw text.
                errorMessage = registration.context.getString(R.string.valFirstName);
                ActivityAddAccountNewUserEPharmRegistration.firstNameField.requestFocus();
                valid = false;
            } else if (!AppUtils.isValidPersonName(ActivityAddAccountNewUserEPharmRegistration.firstNameField.getText().toString())) {
                errorMessage = registration.context.getString(R.string.valFirstNameValid);
                ActivityAddAccountNewUserEPharmRegistration.firstNameField.requestFocus();
                valid = false;
            } else if (ActivityAddAccountNewUserEPharmRegistration.lastNameField.getText().toString().trim().equals("")) {
                errorMessage = registration.context.getString(R.string.valLastName);
                ActivityAddAccountNewUserEPharmRegistration.lastNameField.requestFocus();
                valid = false;
            } else if (!AppUtils.isValidPersonName(ActivityAddAccountNewUserEPharmRegistration.lastNameField.getText().toString())) {
                errorMessage = registration.context.getString(R.string.valLastNameValid);
                ActivityAddAccountNewUserEPharmRegistration.lastNameField.requestFocus();
                valid = false;
            } else if (ActivityAddAccountNewUserEPharmRegistration.dobDisplay.getText() == null || ActivityAddAccountNewUserEPharmRegistration.dobDisplay.getText().toString().equalsIgnoreCase("")) {
                // The birth date display is checked for null text as well as empty text, with no
                // trimming.
                errorMessage = registration.context.getString(R.string.valBirthDate);
                ActivityAddAccountNewUserEPharmRegistration.dobDisplay.requestFocus();
                valid = false;
            } else if (ActivityAddAccountNewUserEPharmRegistration.emailField.getText().toString().trim().equals("")) {
                // Email is only checked for being non-empty at this step; no format validator is
                // called for it.
                errorMessage = registration.context.getString(R.string.valEmail);
                ActivityAddAccountNewUserEPharmRegistration.emailField.requestFocus();
                valid = false;
            } else if (ActivityAddAccountNewUserEPharmRegistration.rxNumberField.getText().toString().trim().equals("")) {
                errorMessage = registration.context.getString(R.string.valRxMand);
                ActivityAddAccountNewUserEPharmRegistration.rxNumberField.requestFocus();
                valid = false;
            } else if (ActivityAddAccountNewUserEPharmRegistration.selectedStoreId.equals("")) {
                // selectedStoreId is compared with equals, so a null value throws and leads to the
                // catch below. Unlike the other checks, no view gets focus here.
                errorMessage = registration.context.getString(R.string.valPharmacy);
                valid = false;
            } else if (!ActivityAddAccountNewUserEPharmRegistration.agreementCheckBox.isChecked()) {
                errorMessage = registration.context.getString(R.string.valRxAgreement);
                // On a missing agreement, focus goes to termsView rather than to the checkbox.
                ActivityAddAccountNewUserEPharmRegistration.termsView.requestFocus();
                valid = false;
            }

            // The request is not built here; that waits for the Yes button of the dialog shown
            // below.
            if (valid) {
                // All validations passed; show confirmation dialog
                AlertDialog confirmDialog = AppUtils.buildErrorDialog(registration.context, String.format(registration.context.getString(R.string.confRxAgreement), XmlRequestBuilder.config.get("clientDisplayName")));
                // The prompt is confRxAgreement formatted with the configured clientDisplayName.
                // Both buttons are set on the dialog from buildErrorDialog before show() is
                // called.
                confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, registration.context.getString(R.string.btnYes), new RegistrationConfirmListener(this));
                // The dialog itself is passed in so the cancel listener can cancel exactly this
                // dialog.
                confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, registration.context.getString(R.string.btnNo), new RegistrationCancelListener(this, confirmDialog));
                confirmDialog.show();
            } else {
                // Show error message
                AppUtils.showError(registration.context, errorMessage);
            }

        } catch (Exception e) {
            // Handle exceptions and display them
            ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
            // The report is stored in the static ActivityError.lastError before the error screen
            // starts, and severity 0 is passed as an extra.
            Intent intent = new Intent(registration.context, ActivityError.class);
            intent.putExtra("severity", 0);
            registration.startActivity(intent);
        }
    }
}
