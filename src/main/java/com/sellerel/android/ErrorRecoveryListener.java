/*
 * Recovery action for the error dialog, chosen by the mode given at construction. Mode 1 has three
 * paths. After an appload failure it clears session data and only finishes the error screen. If a
 * session id exists, it sends a logout request through ActivityHTTPRequest with request code 1.
 * Otherwise it clears session data and returns to the welcome page. Other modes have no effect.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;

final class ErrorRecoveryListener
  implements DialogInterface.OnClickListener
{
  final ActivityError activity;
  /**
   * Fixed when the dialog is built; onClick acts only when it is 1.
   */
  final int mode;

  ErrorRecoveryListener(ActivityError error, int selectedMode)
  {
    this.activity = error;
    this.mode = selectedMode;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.mode == 1)
    {
      // An appload failure skips both the logout request and the welcome page: state is cleared
      // and only the error screen closes.
      if (XmlRequestBuilder.currentAction.equals("appload"))
      {
        AppUtils.resetSessionState();
        XmlRequestBuilder.prescriptionCount = 0;
        XmlRequestBuilder.refillCount = 0;
        XmlRequestBuilder.pharmacyCount = 0;
        XmlRequestBuilder.reminderCount = 0;
        XmlRequestBuilder.messageCount = 0;
        XmlRequestBuilder.historyCount = 0;
        XmlRequestBuilder.sessionActive = false;
        XmlRequestBuilder.cachedResponse = null;
        XmlRequestBuilder.cachedSettings = null;
        XmlRequestBuilder.preferencesSaved = true;
        XmlRequestBuilder.refreshPending = true;
        XmlRequestBuilder.promptDisplayed = false;
        this.activity.finish();
      }
      else if (!XmlRequestBuilder.sessionId.equals(""))
      {
        // The logout request travels in responseText, and the error activity handles its outcome
        // under request code 1.
        XmlRequestBuilder.responseText = XmlRequestBuilder.logout();
        Intent intent = new Intent(this.activity.activityContext, ActivityHTTPRequest.class);
        this.activity.startActivityForResult(intent, 1);
      }
      else
      {
        // The same reset as the appload path, followed by marking the session inactive and going
        // to the welcome page.
        AppUtils.resetSessionState();
        XmlRequestBuilder.prescriptionCount = 0;
        XmlRequestBuilder.refillCount = 0;
        XmlRequestBuilder.pharmacyCount = 0;
        XmlRequestBuilder.reminderCount = 0;
        XmlRequestBuilder.messageCount = 0;
        XmlRequestBuilder.historyCount = 0;
        XmlRequestBuilder.cachedResponse = null;
        XmlRequestBuilder.cachedSettings = null;
        XmlRequestBuilder.preferencesSaved = true;
        XmlRequestBuilder.refreshPending = true;
        XmlRequestBuilder.promptDisplayed = false;
        AppUtils.resetSessionState();
        XmlRequestBuilder.sessionActive = false;
        Intent intent = new Intent(this.activity.activityContext, ActivityWelcomePage.class);
        System.gc();
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
      }
    }
    else if (this.mode != 2)
    {
      int currentMode = this.mode;
    }
  }
}
