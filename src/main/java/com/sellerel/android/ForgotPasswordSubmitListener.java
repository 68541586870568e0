/*
 * Validates the forgot-password form field by field and, if every check passes, builds a
 * forgotPassword request and starts ActivityHTTPRequest. Checks run in a fixed order and stop at
 * the first failure, which focuses that field and shows one message. Every input is trimmed first,
 * so a value of only spaces counts as empty. Exceptions go to the error screen through lastError.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ForgotPasswordSubmitListener
  implements View.OnClickListener
{
  final ActivityForgotPassword activity;

  private ForgotPasswordSubmitListener(ActivityForgotPassword password)
  {
    this.activity = password;
  }

  ForgotPasswordSubmitListener(ActivityForgotPassword password, byte unused)
  {
    this(password);
  }
  
  @Override
  public final void onClick(View view)
  {
    // valid starts at 1 and only a failing check sets it to 0, so reaching the end of the chain
    // untouched means the form is submitted.
    int valid = 1;
    try
    {
      String message = "";
      String userName = this.activity.usernameField.getText().toString().trim();
      String lastName = this.activity.lastNameField.getText().toString().trim();
      String phone = this.activity.phoneField.getText().toString().trim();
      String email = this.activity.emailField.getText().toString().trim();
      String zip = this.activity.zipField.getText().toString().trim();
      String password = this.activity.passwordField.getText().toString().trim();
      String confirmPassword = this.activity.confirmPasswordField.getText().toString().trim();
      if (userName.equals(""))
      {
        message = this.activity.context.getString(R.string.valUserNameMand);
        this.activity.usernameField.requestFocus();
        valid = 0;
      }
      else if (lastName.equals(""))
      {
        message = this.activity.context.getString(R.string.valLastName);
        this.activity.lastNameField.requestFocus();
        valid = 0;
      }
      else if (phone.equals(""))
      {
        message = this.activity.context.getString(R.string.valPhoneNumber);
        this.activity.phoneField.requestFocus();
        valid = 0;
      }
      else if (phone.length() != 10)
      {
        message = this.activity.context.getString(R.string.valPhoneNumber);
        this.activity.phoneField.requestFocus();
        valid = 0;
      }
      else if (email.equals(""))
      {
        message = this.activity.context.getString(R.string.valEmail);
        this.activity.emailField.requestFocus();
        valid = 0;
      }
      else if (!AppUtils.isValidEmail(email))
      {
        this.activity.emailField.setText("");
        this.activity.emailField.requestFocus();
        message = this.activity.context.getString(R.string.valEmailAddressFormat);
        valid = 0;
      }
      else if ((!zip.equals("")) && ((zip.length() == 5) || (zip.length() == 9)))
      {
        if (password.equals(""))
        {
          message = this.activity.context.getString(R.string.valPasswordMand);
          this.activity.passwordField.requestFocus();
          valid = 0;
        }
        else if (confirmPassword.equals(""))
        {
          message = this.activity.context.getString(R.string.valConfirmPassword);
          this.activity.confirmPasswordField.requestFocus();
          valid = 0;
        }
        else if (!AppUtils.isValidAlphanumeric(password))
        {
          message = this.activity.context.getString(R.string.valPasswordInvalidChars);
          this.activity.passwordField.setText("");
          this.activity.confirmPasswordField.setText("");
          this.activity.passwordField.requestFocus();
          valid = 0;
        }
        else if (!AppUtils.isValidPassword(password))
        {
          message = this.activity.context.getString(R.string.valPasswordFormat);
          this.activity.passwordField.setText("");
          this.activity.confirmPasswordField.setText("");
          this.activity.passwordField.requestFocus();
          valid = 0;
        }
        else if (!password.equals(confirmPassword))
        {
          this.activity.passwordField.setText("");
          this.activity.confirmPasswordField.setText("");
          this.activity.passwordField.requestFocus();
          message = this.activity.context.getString(R.string.valPasswordMatch);
          valid = 0;
        }
      }
      else
      {
        message = this.activity.context.getString(R.string.valZip);
        this.activity.zipField.requestFocus();
        valid = 0;
      }
      // Passing validation means the phone has exactly ten characters, so charAt(0) to charAt(9)
      // below stay in range. The array order is user name, email, last name, the three phone
      // parts, zip, password and confirmation.
      if (valid != 0)
      {
        // Ten characters are split 3-3-4. For example, "5551234567" gives "555", "123" and "4567".
        // phone number is sent split into area code, exchange and line number
        XmlRequestBuilder.responseText = XmlRequestBuilder.forgotPassword(new String[] { userName, email, lastName,
            "" + phone.charAt(0) + phone.charAt(1) + phone.charAt(2),
            "" + phone.charAt(3) + phone.charAt(4) + phone.charAt(5),
            "" + phone.charAt(6) + phone.charAt(7) + phone.charAt(8) + phone.charAt(9), zip, password, confirmPassword });
        // The request is carried in responseText; request code 0 identifies this submit in the
        // activity's onActivityResult.
        Intent intent = new Intent(this.activity.context, ActivityHTTPRequest.class);
        this.activity.startActivityForResult(intent, 0);
      }
      else
      {
        AppUtils.showError(this.activity.context, message);
      }
    }
    catch (Exception e)
    {
      ActivityError.lastError = new ErrorReport(getClass().toString(), e);
      Intent intent = new Intent(this.activity.context, ActivityError.class);
      intent.putExtra("severity", 0);
      this.activity.startActivity(intent);
    }
  }
}
