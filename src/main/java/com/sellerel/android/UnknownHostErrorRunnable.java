package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Shown on the UI thread when CouponImageLoadTask cannot resolve an image host. It builds the
 * load-coupons error alert, and its OK button finishes the cover flow activity through
 * FinishOnUnknownHostListener.
 */
final class UnknownHostErrorRunnable implements Runnable {
    final CouponImageLoadTask task;

    UnknownHostErrorRunnable(final CouponImageLoadTask parent) {
        this.task = parent;
    }

    @Override
    public void run() {
        AlertDialog dialog;

        dialog =
                AppUtils.buildAlertDialog(task.flow.context,
                        task.flow.context
                                .getString(R.string.errorLoadCoupons));
        dialog.setButton(task.flow.context
                .getString(R.string.btnOK), new FinishOnUnknownHostListener(this));
        dialog.show();
    }
}
