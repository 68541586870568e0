/*
 * Closes the refill success screen. It reports RESULT_CANCELED when the activity's isError string
 * equals "true" in any case, and RESULT_OK otherwise.
 */
package com.sellerel.android;

import android.app.Activity;
import android.view.View;

final class FinishResultListener implements View.OnClickListener {

  final ActivityPrescriptionRefillSuccess activity;

  FinishResultListener(ActivityPrescriptionRefillSuccess activitya) {
    this.activity = activitya;
  }

  FinishResultListener(ActivityPrescriptionRefillSuccess activitya, byte unused) {
    this(activitya);
  }

  @Override
  public final void onClick(View v) {
    if (activity.isError.equalsIgnoreCase("true")) {
      activity.setResult(Activity.RESULT_CANCELED);
    }
    else {
      activity.setResult(Activity.RESULT_OK);
    }
    // finish runs after setResult so the chosen code is the one delivered back.
    activity.finish();
  }
}
