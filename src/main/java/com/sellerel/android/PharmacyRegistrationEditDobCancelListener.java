/*
 * Dismisses the edit date of birth dialog and leaves the activity's birth fields as they were.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class PharmacyRegistrationEditDobCancelListener implements View.OnClickListener {

  final ActivityPharmacyRegistration aprx;
  final Dialog                      dlg;

  PharmacyRegistrationEditDobCancelListener(ActivityPharmacyRegistration aprx, Dialog dlg) {
    this.aprx = aprx;
    this.dlg = dlg;
  }

  @Override
  public final void onClick(View v) {
    dlg.dismiss();
  }

}
