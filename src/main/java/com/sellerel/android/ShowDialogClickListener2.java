package com.sellerel.android;

import android.view.View;

final class ShowDialogClickListener2 implements View.OnClickListener {
  final ActivityPharmacyRegistration activity;

  ShowDialogClickListener2(ActivityPharmacyRegistration activityrx) {
    this.activity = activityrx;
  }

  @Override
  public final void onClick(View v) {
    // Shows the activity's managed dialog with id 0.
    activity.showDialog(0);
  }
}
