/*
 * Closes the refill success screen with the raw result code 1.
 */
package com.sellerel.android;

import android.view.View;

final class FinishWithOkListener implements View.OnClickListener {

  final ActivityPrescriptionRefillSuccess activity;

  FinishWithOkListener(ActivityPrescriptionRefillSuccess activitya) {
    this.activity = activitya;
  }

  FinishWithOkListener(ActivityPrescriptionRefillSuccess activitya, byte unused) {
    this(activitya);
  }

  @Override
  public final void onClick(View v) {
    // 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (which is -1), so the caller must test
    // for 1.
    activity.setResult(1);
    activity.finish();
  }
}
