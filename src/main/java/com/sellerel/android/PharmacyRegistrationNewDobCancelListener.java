/*
 * Dismisses the new date of birth dialog without touching the activity's birth fields.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class PharmacyRegistrationNewDobCancelListener implements View.OnClickListener {

  final ActivityPharmacyRegistration aprx;
  final Dialog     dlg;

  PharmacyRegistrationNewDobCancelListener(ActivityPharmacyRegistration ap, Dialog dlg) {
    aprx = ap;
    this.dlg = dlg;
  }

  @Override
  public final void onClick(View v) {
    dlg.dismiss();
  }
}
