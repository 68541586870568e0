/*
 * Posted by CouponImageLoadTask when no coupon image was decoded. It shows an alert with the
 * load-coupons error text, and its OK button is handled by a CouponsDialogExitListener that
 * receives this runnable.
 */
package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class NoCouponsRunnable implements Runnable {
    final CouponImageLoadTask task;

    NoCouponsRunnable(final CouponImageLoadTask parent) {
        this.task = parent;
    }

    @Override
    public void run() {
        AlertDialog dialog;

        dialog =
                AppUtils.buildAlertDialog(task.flow.context,
                        task.flow.context
                                .getString(R.string.errorLoadCoupons));
        dialog.setButton(task.flow.context.getString(R.string.btnOK),
                new CouponsDialogExitListener(this));
        dialog.show();
    }
}
