/*
 * Asks for a new verification code by building an authenticate request with the literal "resend"
 * in the PIN position. It uses the same pending user name and email as a PIN submit. Request code
 * 1 separates this result from the PIN submit's code 0 in the verification activity.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

final class EmailResendListener
  implements View.OnClickListener
{
  final ActivityEmailAddressVerification activity;

  private EmailResendListener(ActivityEmailAddressVerification verification)
  {
    this.activity = verification;
  }

  EmailResendListener(ActivityEmailAddressVerification verification, byte unused)
  {
    this(verification);
  }
  
  @Override
  public final void onClick(View view)
  {
    try
    {
      XmlRequestBuilder.responseText = XmlRequestBuilder.authenticate(XmlRequestBuilder.pendingUserName, XmlRequestBuilder.pendingEmailAddress, "resend");
      Intent intent = new Intent(this.activity.context, ActivityHTTPRequest.class);
      this.activity.startActivityForResult(intent, 1);
    }
    catch (Exception e)
    {
      // A failure while building the request or starting the screen is recorded in lastError and
      // shown on the error screen with severity 0.
      ActivityError.lastError = new ErrorReport(getClass().toString(), e);
      Intent intent = new Intent(this.activity.context, ActivityError.class);
      intent.putExtra("severity", 0);
      this.activity.startActivity(intent);
    }
  }
}
