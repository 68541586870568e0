/*
 * Leaves registration for the login screen when a dialog button is pressed.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class PharmacyRegistrationLoginRedirectListener implements DialogInterface.OnClickListener {

  final ActivityPharmacyRegistration activity;

  PharmacyRegistrationLoginRedirectListener(ActivityPharmacyRegistration activitya) {
    this.activity = activitya;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    Intent intent = new Intent(activity.context, ActivityLoginMain.class);
    // CLEAR_TOP clears the activities above an existing login instance in the task instead of
    // stacking a second one.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // The same intent goes back as result data with RESULT_OK before the login screen starts and
    // this activity finishes.
    activity.setResult(Activity.RESULT_OK, intent);
    activity.startActivity(intent);
    activity.finish();
  }

}
