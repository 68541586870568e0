/*
 * Handles the continue button of the error dialog. With a session id present, it sends a logout
 * request through ActivityHTTPRequest, and the error activity handles the reply under request code
 * 1. With an empty id, it clears the local session state, counts and caches itself and returns to
 * the welcome page.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;

final class ErrorContinueListener
  implements DialogInterface.OnClickListener
{
  final ActivityError activity;

  ErrorContinueListener(ActivityError error)
  {
    this.activity = error;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (!XmlRequestBuilder.sessionId.equals(""))
    {
      XmlRequestBuilder.responseText = XmlRequestBuilder.logout();
      Intent intent = new Intent(this.activity.activityContext, ActivityHTTPRequest.class);
      this.activity.startActivityForResult(intent, 1);
    }
    else
    {
      AppUtils.resetSessionState();
      // All list counts go back to zero and the caches to null so that nothing from this session
      // carries into the next login.
      XmlRequestBuilder.prescriptionCount = 0;
      XmlRequestBuilder.refillCount = 0;
      XmlRequestBuilder.pharmacyCount = 0;
      XmlRequestBuilder.reminderCount = 0;
      XmlRequestBuilder.messageCount = 0;
      XmlRequestBuilder.historyCount = 0;
      XmlRequestBuilder.sessionActive = false;
      Intent intent = new Intent(this.activity.activityContext, ActivityWelcomePage.class);
      XmlRequestBuilder.cachedResponse = null;
      XmlRequestBuilder.cachedSettings = null;
      XmlRequestBuilder.preferencesSaved = true;
      XmlRequestBuilder.refreshPending = true;
      XmlRequestBuilder.promptDisplayed = false;
      System.gc();
      // FLAG_ACTIVITY_CLEAR_TOP
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.activity.startActivity(intent);
    }
  }
}
