/*
 * Runs on the UI thread after CouponImageLoadTask meets an unexpected exception. It stores the
 * exception as ActivityError.lastError, starts ActivityError with severity 0, and then finishes
 * the cover flow activity.
 */
package com.sellerel.android;

import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;

final class CouponImageLoadExceptionRunnable implements Runnable {
    final CouponImageLoadTask task;

    final Exception exception;

    CouponImageLoadExceptionRunnable(final CouponImageLoadTask parent,
            final Exception error){
        this.task = parent;
        this.exception = error;
    }

    @Override
    public void run() {
        ActivityError.lastError = new ErrorReport(getClass().toString(),
                exception);

        Intent errorActivity =
                new Intent(task.flow.context, ActivityError.class);

        errorActivity.putExtra("severity", 0);
        task.flow.startActivity(errorActivity);
        task.flow.finish();
    }
}
