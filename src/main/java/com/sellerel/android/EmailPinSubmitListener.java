/*
 * Submits the PIN typed on the email verification screen. A blank entry shows a validation error.
 * Otherwise an authenticate request is built from the pending user name and email address plus the
 * PIN, and ActivityHTTPRequest is started. Exceptions open the error screen through
 * ActivityError.lastError.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class EmailPinSubmitListener
  implements View.OnClickListener
{
  final ActivityEmailAddressVerification activity;

  private EmailPinSubmitListener(ActivityEmailAddressVerification verification)
  {
    this.activity = verification;
  }

  EmailPinSubmitListener(ActivityEmailAddressVerification verification, byte unused)
  {
    this(verification);
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      // Trimming means a PIN of only spaces counts as blank and is never sent.
      String pinCode = ((EditText)this.activity.findViewById(R.id.etEmailPinCode)).getText().toString().trim();
      String message;
      int valid;
      if (pinCode.equals(""))
      {
        message = this.activity.context.getString(R.string.valEmailPinCode);
        valid = 0;
      }
      else
      {
        message = null;
        valid = 1;
      }
      if (valid != 0)
      {
        // The user name and email come from the static pendingUserName and pendingEmailAddress, so
        // they must be set before this click. The request is left in responseText, and request
        // code 0 marks a PIN submit.
        XmlRequestBuilder.responseText = XmlRequestBuilder.authenticate(XmlRequestBuilder.pendingUserName, XmlRequestBuilder.pendingEmailAddress, pinCode);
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
