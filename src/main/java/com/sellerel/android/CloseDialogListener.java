/*
 * Close-button handler for the image dialog built by CouponImageClickListener: a click dismisses
 * that dialog, and the stored parent reference is not read.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener implements View.OnClickListener {
    /** The reference to the parent of the current listener. */
    final CouponImageClickListener parent;

    final Dialog dialog;

    CloseDialogListener(final CouponImageClickListener button,
            final Dialog currentDialog) {
        this.parent = button;
        this.dialog = currentDialog;
    }

    @Override
    public void onClick(final View currentView) {
        dialog.dismiss();
    }
}
