/*
 * Handles No on the registration confirmation by cancelling the dialog it was given. The form
 * stays filled and no request is sent.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RegistrationConfirmNoListener implements DialogInterface.OnClickListener {

  final PharmacyRegistrationSubmitListener parent;
  final AlertDialog                 dialog;

  RegistrationConfirmNoListener(PharmacyRegistrationSubmitListener submitListener, AlertDialog dialoga) {
    this.parent = submitListener;
    this.dialog = dialoga;
  }

  @Override
  public final void onClick(DialogInterface dlgInt, int whichButton) {
    dialog.cancel();
  }
}
