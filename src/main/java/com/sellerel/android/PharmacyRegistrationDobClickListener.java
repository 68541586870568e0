/*
 * Opens the registration activity's managed dialog 0 on tap. showDialog builds it through
 * onCreateDialog the first time and reuses it afterwards.
 */
package com.sellerel.android;

import android.view.View;

final class PharmacyRegistrationDobClickListener implements View.OnClickListener {
  final ActivityPharmacyRegistration activity;

  PharmacyRegistrationDobClickListener(ActivityPharmacyRegistration activityrx) {
    this.activity = activityrx;
  }

  @Override
  public final void onClick(View v) {
    // Shows the activity's managed dialog with id 0.
    activity.showDialog(0);
  }
}
