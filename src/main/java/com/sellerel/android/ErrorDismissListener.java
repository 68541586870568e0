/*
 * Closes the error screen with result -1 (RESULT_OK) and an empty intent, so the screen that
 * opened ActivityError continues.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class ErrorDismissListener
  implements DialogInterface.OnClickListener
{
  final ActivityError activity;

  ErrorDismissListener(ActivityError error)
  {
    this.activity = error;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    Intent intent = new Intent();
    this.activity.setResult(-1, intent);
    this.activity.finish();
  }
}
