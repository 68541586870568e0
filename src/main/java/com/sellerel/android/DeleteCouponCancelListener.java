package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The <code>DeleteCouponCancelListener</code> class is the event listener
 * associated to the cancel button in the confirmation dialog displayed during
 * a click in a {@link ActivityCouponsSavedCoverFlow} activity instance. It
 * simply dismisses the dialog created by the
 * <code>onClick</code> method in {@link DeleteCouponClickListener} when the user
 * cancels the delete action.
 *
 */
final class DeleteCouponCancelListener implements DialogInterface.OnClickListener {
    /** The reference to the parent of the current listener. */
    final DeleteCouponClickListener parent;

    /** The reference to the dialog being dismissed by the current listener. */
    final AlertDialog dialog;

    /**
     * Creates an instance of the <code>DeleteCouponCancelListener</code> class
     * with the reference to the parent of the current listener, and the
     * reference to the dialog to be dismissed by it.
     *
     * @param button
     *            The reference to the parent of the current listener.
     * @param currentDialog
     *            The reference to the dialog to be dismissed.
     */
    DeleteCouponCancelListener(final DeleteCouponClickListener button,
            final AlertDialog currentDialog) {
        // The parent reference is kept alongside the dialog that this listener closes.
        parent = button;
        dialog = currentDialog;
    }

    @Override
    public void onClick(final DialogInterface currentDialog, final int which) {
        // Closes the dialog captured at construction. This is the same dialog whose negative
        // button fired, so the two references agree.
        dialog.dismiss();
    }
}
