/*
 * Shown on the UI thread when a coupon image download times out. It builds an alert with the
 * load-coupons error text and an OK button; FinishOnOkListener handles that button and closes the
 * cover flow activity.
 */
package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class LoadErrorRunnable implements Runnable {
    final CouponImageLoadTask task;

    LoadErrorRunnable(final CouponImageLoadTask parent) {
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
                .getString(R.string.btnOK), new FinishOnOkListener(this));
        dialog.show();
    }
}
