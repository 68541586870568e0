/*
 * In mode 1, sends the last recorded error as a logException request through ActivityHTTPRequest
 * with request code 0; other modes do nothing.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

final class ErrorRetryListener
  implements DialogInterface.OnClickListener
{
  final ActivityError activity;
  final int mode;

  ErrorRetryListener(ActivityError error, int selectedMode)
  {
    this.activity = error;
    this.mode = selectedMode;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.mode == 1)
    {
      // lastError must be set before this runs; each error handler in this package sets it before
      // opening ActivityError.
      XmlRequestBuilder.responseText = XmlRequestBuilder.logException(ActivityError.lastError.getErrorSource(), ActivityError.lastError.getErrorDetail());
      Intent intent = new Intent(this.activity.activityContext, ActivityHTTPRequest.class);
      this.activity.startActivityForResult(intent, 0);
    }
    else if (this.mode != 2)
    {
      int currentMode = this.mode;
    }
  }
}
