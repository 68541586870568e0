/*
 * Handles the submit tap on the create-password screen. It checks the new and confirm password
 * fields in a fixed order and shows the message of the first check that fails. When every check
 * passes, it packs the screen's phone parts, first name, birth date and trimmed password into an
 * addProxySellerelUser request, stores it in XmlRequestBuilder.responseText, and starts
 * ActivityHTTPRequest for a result. It reads and writes fields on the owning screen directly.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class CreatePasswordSubmitListener implements View.OnClickListener {
    final ActivityAddAccountNewUserStoreSignedUpCreatePassword password;

    CreatePasswordSubmitListener(ActivityAddAccountNewUserStoreSignedUpCreatePassword password) {
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        // A null first name or birth date becomes an empty string so the request array below
        // carries no null for them; the value is written back to the screen's own field, not to a
        // local copy.
        if (password.firstName == null) {
            password.firstName = "";
        }
        if (password.dateOfBirth == null) {
            password.dateOfBirth = "";
        }

        EditText newPasswordField = (EditText) password.findViewById(R.id.etCreatePassword);
        EditText confirmPasswordField = (EditText) password.findViewById(R.id.etConfirmPassword);
        // Only the first failing check in the chain below sets valid and message. For example, an
        // empty new password stops at the mandatory message even when the confirm field is also
        // empty.
        Boolean valid = true;
        String message = "";

        // Validate password fields
        if (newPasswordField.getText().toString().trim().equals("")) {
            valid = false;
            message = password.context.getString(R.string.valPasswordMand);
            newPasswordField.requestFocus();
        } else if (!AppUtils.isValidPassword(newPasswordField.getText().toString())) {
            // The format check runs on the untrimmed text while the emptiness check above trims. A
            // format failure clears both fields so the user has to retype the pair.
            valid = false;
            message = password.context.getString(R.string.valPasswordFormat);
            newPasswordField.setText("");
            confirmPasswordField.setText("");
            newPasswordField.requestFocus();
        } else if (confirmPasswordField.getText().toString().equals("")) {
            valid = false;
            message = password.context.getString(R.string.valConfirmPassword);
            confirmPasswordField.requestFocus();
        } else if (!newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
            // Both sides are trimmed before comparing, so "pass1 " and "pass1" count as matching.
            // A mismatch clears both fields and puts focus back on the first one.
            newPasswordField.setText("");
            confirmPasswordField.setText("");
            newPasswordField.requestFocus();
            valid = false;
            message = password.context.getString(R.string.valPasswordMatch);
        }

        if (valid) {
            // Array order is what addProxySellerelUser reads: the three phone parts, first name,
            // birth date, then the trimmed new password.
            XmlRequestBuilder.responseText = XmlRequestBuilder.addProxySellerelUser(new String[]{
                    XmlRequestBuilder.pendingText, "new",
                    password.phoneNumberPart1,
                    password.phoneNumberPart2,
                    password.phoneNumberPart3,
                    password.firstName,
                    password.dateOfBirth,
                    newPasswordField.getText().toString().trim()});
            // responseText is set before this activity starts, and the result returns to the
            // create-password screen under request code 0.
            Intent intent = new Intent(password.context, ActivityHTTPRequest.class);
            password.startActivityForResult(intent, 0);
        } else {
            AppUtils.showError(password.context, message);
        }
    }
}
