/*
 * Close-button handler for the dialog built by CouponWebViewClickListener: a click dismisses that
 * dialog, and onClick never reads the parent.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class CloseWebViewListener implements View.OnClickListener {
    final CouponWebViewClickListener parent;

    final Dialog dialog;

    CloseWebViewListener(final CouponWebViewClickListener clickListener,
            final Dialog currentDialog) {
        this.parent = clickListener;
        this.dialog = currentDialog;
    }

    @Override
    public void onClick(final View currentView) {
        dialog.dismiss();
    }
}
