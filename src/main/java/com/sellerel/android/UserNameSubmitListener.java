/*
 * Sends a confirm-email link request for the user name typed in the email verification screen's
 * emailField. A blank entry, after trimming, shows an error alert instead, and its OK button
 * returns focus to that field. The request text is left in responseText and ActivityHTTPRequest
 * starts with request code 0. Exceptions go to the error screen through lastError.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class UserNameSubmitListener
  implements View.OnClickListener
{
  final ActivityEmailVerification activity;

  private UserNameSubmitListener(ActivityEmailVerification verification)
  {
    this.activity = verification;
  }

  UserNameSubmitListener(ActivityEmailVerification verification, byte unused)
  {
    this(verification);
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      String userName = this.activity.emailField.getText().toString().trim();
      if ((userName != null) && (!userName.equals("")))
      {
        XmlRequestBuilder.responseText = XmlRequestBuilder.sendConfirmEmailLink(userName);
        Intent intent = new Intent(this.activity.context, ActivityHTTPRequest.class);
        this.activity.startActivityForResult(intent, 0);
      }
      else
      {
        // The alert is built first and its button added afterwards, because the button listener
        // needs the dialog itself in order to dismiss it.
        AlertDialog dialog = AppUtils.buildErrorDialog(this.activity.context, this.activity.context.getString(R.string.valUserNameMand));
        // Passing this listener lets the OK handler reach the activity's emailField to refocus it.
        dialog.setButton(this.activity.context.getString(R.string.btnOK), new UserNameDialogOkListener(this, dialog));
        dialog.show();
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
