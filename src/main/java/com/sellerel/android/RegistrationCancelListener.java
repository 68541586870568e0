/*
 * No button of the registration confirmation dialog built by RegistrationSubmitListener. It
 * cancels the dialog captured at construction, which is the same dialog this listener was attached
 * to there.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RegistrationCancelListener implements DialogInterface.OnClickListener {
    final RegistrationSubmitListener parent;
    final AlertDialog dialog;

    RegistrationCancelListener(RegistrationSubmitListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.cancel();  // Close the dialog when the cancel button is clicked
    }
}
