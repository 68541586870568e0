/*
 * Empties the seven inputs the forgot-password submit handler reads and puts focus back on the
 * user name, the first field that handler validates. If any view access throws, the exception goes
 * to the error screen through lastError, as in the other handlers.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class ForgotPasswordClearListener
  implements View.OnClickListener
{
  final ActivityForgotPassword activity;

  private ForgotPasswordClearListener(ActivityForgotPassword password)
  {
    this.activity = password;
  }

  ForgotPasswordClearListener(ActivityForgotPassword password, byte unused)
  {
    this(password);
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      this.activity.usernameField.setText("");
      this.activity.lastNameField.setText("");
      this.activity.phoneField.setText("");
      this.activity.passwordField.setText("");
      this.activity.confirmPasswordField.setText("");
      this.activity.zipField.setText("");
      this.activity.emailField.setText("");
      this.activity.usernameField.requestFocus();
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
