/*
 * OK button for the missing-user-name alert. It dismisses the alert it was given and returns focus
 * to the email verification screen's emailField, reached through the submit listener that built
 * the alert.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class UserNameDialogOkListener
  implements DialogInterface.OnClickListener
{
  final UserNameSubmitListener submitListener;
  final AlertDialog dialog;

  UserNameDialogOkListener(UserNameSubmitListener listener, AlertDialog alertDialog)
  {
    this.submitListener = listener;
    this.dialog = alertDialog;
  }
  
  @Override
  public final void onClick(DialogInterface dialogInterface, int which)
  {
    this.dialog.dismiss();
    this.submitListener.activity.emailField.requestFocus();
  }
}
