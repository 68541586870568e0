package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * The <code>DeleteCouponClickListener</code> class is used to handle clicks on
 * the delete coupon button contained in the parent
 * {@link ActivityCouponsSavedCoverFlow} view. It displays a confirmation dialog
 * allowing the user to confirm or cancel the delete action.
 *
 */
final class DeleteCouponClickListener implements View.OnClickListener {
    /** The reference to the current activity instance. */
    final ActivityCouponsSavedCoverFlow flow;

    /**
     * Creates an instance of the <code>DeleteCouponClickListener</code> class
     * with the reference to the current activity instance.
     *
     * @param parent
     *            The reference to the current activity instance.
     */
    DeleteCouponClickListener(final ActivityCouponsSavedCoverFlow parent) {
        flow = parent;
    }

    @Override
    public void onClick(final View parent) {
        // The confirmation reuses the error dialog builder and is given the delete prompt text.
        AlertDialog dialog =
                AppUtils.buildErrorDialog(flow.context,
                        flow.context.getString(R.string.confDeleteCoupon));

        // Only the positive button runs the delete request. The negative button just closes the
        // dialog.
        dialog.setButton(AlertDialog.BUTTON_POSITIVE,
                flow.context.getString(R.string.btnYes),
                new DeleteConfirmListener(this));
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
                flow.context.getString(R.string.btnNo), new DeleteCouponCancelListener(this, dialog));
        // Nothing is sent until the user chooses a button.
        dialog.show();
    }
}
