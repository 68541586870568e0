/*
 * Logs out locally from the error dialog by resetting session state, marking the session inactive
 * and returning to the welcome page, without sending any logout request. Unlike the continue
 * handler, it leaves the counts and cached responses as they are.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;

final class ErrorLogoutListener
  implements DialogInterface.OnClickListener
{
  final ActivityError activity;

  ErrorLogoutListener(ActivityError error)
  {
    this.activity = error;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    AppUtils.resetSessionState();
    XmlRequestBuilder.sessionActive = false;
    Intent intent = new Intent(this.activity.activityContext, ActivityWelcomePage.class);
    System.gc();
    // FLAG_ACTIVITY_CLEAR_TOP
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    this.activity.startActivity(intent);
  }
}
