/*
 * Dismisses the dialog it was given when the bound view is clicked; the stored
 * FacebookAuthListener is kept with it, but onClick reads only the dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
    /** The reference to the parent of the current listener. */
    final FacebookAuthListener parent;

    final Dialog dialog;

    CancelDialogListener(final FacebookAuthListener button,
            final Dialog currentDialog) {
        this.parent = button;
        this.dialog = currentDialog;
    }

    @Override
    public void onClick(final View currentView) {
        dialog.dismiss();
    }
}
