/*
 * Copies day, month and year from the date picker into the registration activity, refreshes the
 * date of birth display, then dismisses the dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class PharmacyRegistrationEditDobConfirmListener implements View.OnClickListener {

  final ActivityPharmacyRegistration          aprx;
  final DatePicker                            dp;
  final Dialog                                dlg;

  PharmacyRegistrationEditDobConfirmListener(ActivityPharmacyRegistration aprx, DatePicker dp, Dialog dlg) {
    this.aprx = aprx;
    this.dp = dp;
    this.dlg = dlg;
  }

  @Override
  public final void onClick(View v) {
    aprx.birthDay = dp.getDay();
    aprx.birthMonth = dp.getMonth();
    aprx.birthYear = dp.getYear();
    // updateDateOfBirth runs only after all three fields are set, so it never sees a partly
    // updated date.
    aprx.updateDateOfBirth();
    dlg.dismiss();
  }

}
