/*
 * Opens the store locator in selection mode for registration and expects a result under request
 * code 1. A failure while starting it is recorded and shown on the error screen.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class PharmacyRegistrationStoreLocatorClickListener implements View.OnClickListener {

  final ActivityPharmacyRegistration activity;

  /**
   * This constructor is private; callers use the overload whose byte argument is ignored.
   */
  private PharmacyRegistrationStoreLocatorClickListener(ActivityPharmacyRegistration activityrx){
    activity = activityrx;
  }

  PharmacyRegistrationStoreLocatorClickListener(ActivityPharmacyRegistration activityrx, byte unused) {
    this(activityrx);
  }

  @Override
  public final void onClick(View v) {
    try {

      Intent storeLocatorIntent = new Intent(activity.context, ActivityStoreLocator.class);
      storeLocatorIntent.putExtra("IsSelectMode", true);
      storeLocatorIntent.putExtra("pharmacyMode", "register");
      // Request code 1 lets the activity's result handler tell this return apart from the other
      // requests it starts.
      activity.startActivityForResult(storeLocatorIntent, 1);
    }
    catch (Exception e) {
      // The report is placed in the static ActivityError.lastError before the error screen starts
      // with severity 0.
      ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
      Intent intent = new Intent(activity.context, ActivityError.class);
      intent.putExtra("severity", 0);
      activity.startActivity(intent);
    }
  }

}
