/*
 * Dialog button handler that only finishes the forgot-password screen; it sets no result here.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ForgotPasswordDismissListener
  implements DialogInterface.OnClickListener
{
  final ActivityForgotPassword activity;

  ForgotPasswordDismissListener(ActivityForgotPassword password)
  {
    this.activity = password;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
