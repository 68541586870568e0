package com.sellerel.android.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/**
 * OK button of the no-autofocus dialog. It saves the opt-out if ticked, then closes, without
 * opening Quick Refill.
 */
final class DialogOkListener implements View.OnClickListener {
    final QuickRefillClickListener parent;
    final CheckBox checkBox;
    final Dialog dialog;

    DialogOkListener(QuickRefillClickListener quickRefillClickListener, CheckBox cbxDontAskAgainDialog, Dialog dialogQuickRefill) {
        parent = quickRefillClickListener;
        checkBox = cbxDontAskAgainDialog;
        dialog = dialogQuickRefill;
    }

    @Override
    public final void onClick(View v) {
        // Close the dialog box
        if (checkBox.isChecked())
            AppUtils.saveEncrypted(parent.fragment.context, "ShowAlertNoAutoFocus", "0"); // Set the value of the local preference for this and don't ask again
        // Cancelling only closes the dialog, so the user stays on the landing screen.
        dialog.cancel();
    }
}
