/*
 * Copies day, month and year from the date picker into the registration activity, refreshes the
 * date of birth display, then dismisses the dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class PharmacyRegistrationNewDobConfirmListener implements View.OnClickListener {

  final ActivityPharmacyRegistration aprx;
  final DatePicker                        dp;
  final Dialog                            dlg;

  PharmacyRegistrationNewDobConfirmListener(ActivityPharmacyRegistration aprx, DatePicker dp, Dialog dlg) {
    this.aprx = aprx;
    this.dp = dp;
    this.dlg = dlg;
  }

  @Override
  public final void onClick(View v) {
    aprx.birthDay = dp.getDay();
    aprx.birthMonth = dp.getMonth();
    aprx.birthYear = dp.getYear();
    // The display is refreshed only after all three fields hold the picked values.
    aprx.updateDateOfBirth();
    dlg.dismiss();
  }

}
