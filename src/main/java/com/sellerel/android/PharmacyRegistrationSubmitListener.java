/*
 * Validates the pharmacy registration form on submit and, when every check passes, asks the user
 * to confirm the agreement before the account request is sent. The checks form one else-if chain
 * in a fixed order, so only the first failing field sets the message and takes focus. Form fields
 * are static on ActivityPharmacyRegistration, while the date of birth button is read through the
 * instance. A Yes answer is handled by RegistrationConfirmYesListener, which reads the same fields
 * back through this listener's activity. Any exception is routed to the error screen.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PharmacyRegistrationSubmitListener implements View.OnClickListener {
  final ActivityPharmacyRegistration activity;

  /**
   * This constructor is private; the package-visible overload with an ignored byte is the one
   * callers use.
   */
  private PharmacyRegistrationSubmitListener(ActivityPharmacyRegistration activityrx) {
    this.activity = activityrx;
  }

  PharmacyRegistrationSubmitListener(ActivityPharmacyRegistration activityrx, byte unused) {
    this(activityrx);
  }

  @Override
  public final void onClick(View v) {
    try {

      // errorMessage stays empty and isValid stays true only if no branch below matches.
      String errorMessage = "";
      boolean isValid = true;
      // An empty date of birth button label counts as no date chosen.
      if ((activity.dateOfBirthButton.getText() == null) || (activity.dateOfBirthButton.getText().toString().equalsIgnoreCase(""))) {
        errorMessage = activity.context.getString(R.string.valBirthDate);
        isValid = false;
        activity.dateOfBirthButton.requestFocus();
      }
      else if (ActivityPharmacyRegistration.usernameField.getText().toString().trim().equals("")) {
        errorMessage = activity.context.getString(R.string.valUserNameMand);
        isValid = false;
        ActivityPharmacyRegistration.usernameField.requestFocus();
      }
      else if (!AppUtils.isValidAlphanumeric(ActivityPharmacyRegistration.usernameField.getText().toString())) {
        errorMessage = activity.context.getString(R.string.valUserNameInvalidChars);
        isValid = false;
        ActivityPharmacyRegistration.usernameField.requestFocus();
      }
      else if (ActivityPharmacyRegistration.passwordField.getText().toString().trim().equals("")) {
        errorMessage = activity.context.getString(R.string.valPasswordMand);
        isValid = false;
        ActivityPharmacyRegistration.passwordField.requestFocus();
      }
      else if (!AppUtils.isValidPassword(ActivityPharmacyRegistration.passwordField.getText().toString())) {
        // A badly formatted password clears both password fields so the user must retype both.
        errorMessage = activity.context.getString(R.string.valPasswordFormat);
        isValid = false;
        ActivityPharmacyRegistration.passwordField.setText("");
        ActivityPharmacyRegistration.confirmPasswordField.setText("");
        ActivityPharmacyRegistration.passwordField.requestFocus();
      }
      else if (ActivityPharmacyRegistration.confirmPasswordField.getText().toString().equals("")) {
        errorMessage = activity.context.getString(R.string.valConfirmPassword);
        isValid = false;
        ActivityPharmacyRegistration.confirmPasswordField.requestFocus();
      }
      else if (!ActivityPharmacyRegistration.passwordField.getText().toString().trim().equals(
          ActivityPharmacyRegistration.confirmPasswordField.getText().toString().trim())) {
        // Example: "abc1" and "abc1 " match once trimmed, but "abc1" and "abc2" do not, and both
        // fields are cleared.
        ActivityPharmacyRegistration.passwordField.setText("");
        ActivityPharmacyRegistration.confirmPasswordField.setText("");
        ActivityPharmacyRegistration.passwordField.requestFocus();
        errorMessage = activity.context.getString(R.string.valPasswordMatch);
        isValid = false;
      }
      else if (ActivityPharmacyRegistration.firstNameField.getText().toString().trim().equals("")) {
        errorMessage = activity.context.getString(R.string.valFirstName);
        isValid = false;
        ActivityPharmacyRegistration.firstNameField.requestFocus();
      }
      else if (!AppUtils.isValidPersonName(ActivityPharmacyRegistration.firstNameField.getText().toString())) {
        errorMessage = activity.context.getString(R.string.valFirstNameValid);
        isValid = false;
        ActivityPharmacyRegistration.firstNameField.requestFocus();
      }
      else if (ActivityPharmacyRegistration.lastNameField.getText().toString().trim().equals("")) {
        errorMessage = activity.context.getString(R.string.valLastName);
        isValid = false;
        ActivityPharmacyRegistration.lastNameField.requestFocus();
      }
      else if (!AppUtils.isValidPersonName(ActivityPharmacyRegistration.lastNameField.getText().toString())) {
        errorMessage = activity.context.getString(R.string.valLastNameValid);
        isValid = false;
        ActivityPharmacyRegistration.lastNameField.requestFocus();
      }
      else if (ActivityPharmacyRegistration.emailField.getText().toString().trim().equals("")) {
        errorMessage = activity.context.getString(R.string.valEmail);
        isValid = false;
        ActivityPharmacyRegistration.emailField.requestFocus();
      }
      else if (!AppUtils.isValidEmail(ActivityPharmacyRegistration.emailField.getText().toString())) {
        ActivityPharmacyRegistration.emailField.requestFocus();
        errorMessage = activity.context.getString(R.string.valEmailAddressFormat);
        isValid = false;
      }
      else if (ActivityPharmacyRegistration.rxNumberField.getText().toString().equals("")) {
        errorMessage = activity.context.getString(R.string.valRxMand);
        isValid = false;
        ActivityPharmacyRegistration.rxNumberField.requestFocus();
      }
      else if (ActivityPharmacyRegistration.storeId.equals("")) {
        // No field takes focus for a missing store id, unlike the other checks.
        errorMessage = activity.context.getString(R.string.valPharmacy);
        isValid = false;
      }
      else if (!ActivityPharmacyRegistration.agreementCheckBox.isChecked()) {
        // The agreement is checked last, and focus goes to the terms text view rather than to the
        // checkbox.
        errorMessage = activity.context.getString(R.string.valRxAgreement);
        isValid = false;
        ActivityPharmacyRegistration.termsOfAgreementView.requestFocus();
      }

      if (isValid) {
        // The confirmation text is the confRxAgreement format filled with clientDisplayName from
        // the static config map. It is built with the error dialog helper and then given Yes and
        // No buttons.
        AlertDialog confirmDialog = AppUtils.buildErrorDialog(activity.context,
            String.format(activity.context.getString(R.string.confRxAgreement), XmlRequestBuilder.config.get("clientDisplayName")));
        // Yes sends the registration request; No only cancels the dialog.
        confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.context.getString(R.string.btnYes),
            new RegistrationConfirmYesListener(this));
        confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.context.getString(R.string.btnNo),
            new RegistrationConfirmNoListener(this, confirmDialog));
        confirmDialog.show();
      }
      else {
        // Invalid input shows the single message set by the first failed check.
        AppUtils.showError(activity.context, errorMessage);
      }
    }
    catch (Exception e) {
      // Any exception in validation or dialog setup is stored in ActivityError.lastError, and the
      // error screen opens with severity 0.
      ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
      Intent intent = new Intent(activity.context, ActivityError.class);
      intent.putExtra("severity", 0);
      activity.startActivity(intent);
    }
  }

}
