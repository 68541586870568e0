/*
 * Confirms a successful share on the UI thread. It builds a dialog with AppUtils.buildErrorDialog
 * holding the share-success text, attaches SavedCoverFlowShareSuccessOkListener to its OK button
 * and shows it. The activity is reached as parent.parent.parent.flow, through the callback, the
 * submit listener and FacebookAuthListener.
 */
package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ShareSuccessRunnable implements Runnable {
    final SavedCoverFlowShareRequestCallback parent;

    ShareSuccessRunnable(final SavedCoverFlowShareRequestCallback button) {
        this.parent = button;
    }

    @Override
    public void run() {
        AlertDialog dialog =
                AppUtils.buildErrorDialog(parent.parent.parent.flow.context,
                        parent.parent.parent.flow.context
                                .getString(R.string.alertFacebookShareSuccess));

        // The single OK button hands control back to the activity through sendCouponRequest.
        dialog.setButton(parent.parent.parent.flow.context
                .getString(R.string.btnOK), new SavedCoverFlowShareSuccessOkListener(this));
        dialog.show();
}
}
