/*
 * Dialog button handler that closes the dialog and finishes the email verification screen with
 * result -1, Activity.RESULT_OK, so its caller sees success.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class EmailVerificationDoneListener
  implements DialogInterface.OnClickListener
{
  final ActivityEmailVerification activity;

  EmailVerificationDoneListener(ActivityEmailVerification verification)
  {
    this.activity = verification;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    this.activity.setResult(-1);
    this.activity.finish();
  }
}
