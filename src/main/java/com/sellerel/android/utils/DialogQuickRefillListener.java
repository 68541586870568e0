/*
 * Handles the dialog button that goes on to typed Quick Refill when the device lacks camera
 * autofocus. If the don't-ask-again box is ticked, it stores "0" under ShowAlertNoAutoFocus, which
 * QuickRefillClickListener reads to skip the dialog next time. It then opens ActivityQuickRefill
 * and cancels the dialog.
 */
package com.sellerel.android.utils;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sellerel.android.ActivityQuickRefill;

final class DialogQuickRefillListener implements View.OnClickListener {
    final QuickRefillClickListener parent;
    final CheckBox checkBox;
    final Dialog dialog;

    DialogQuickRefillListener(QuickRefillClickListener quickRefillClickListener, CheckBox cbxDontAskAgainDialog, Dialog dialogQuickRefill) {
        parent = quickRefillClickListener;
        checkBox = cbxDontAskAgainDialog;
        dialog = dialogQuickRefill;
    }

    @Override
    public final void onClick(View v) {
        // Continue to the typed Quick Refill screen
        if (checkBox.isChecked())
            AppUtils.saveEncrypted(parent.fragment.context, "ShowAlertNoAutoFocus", "0"); // Set the value of the local preference for this and don't ask again
        // Both the static flag and the newQuickRefill extra are set, matching the direct Quick
        // Refill path in QuickRefillClickListener.
        XmlRequestBuilder.newQuickRefill = true;
        Intent iQuickRefill = new Intent(parent.fragment.context, ActivityQuickRefill.class);
        iQuickRefill.putExtra("newQuickRefill", true);
        parent.fragment.getActivity().startActivity(iQuickRefill);
        dialog.cancel();
    }
}
