/*
 * OK-button handler for the timeout alert from LoadErrorRunnable: it finishes the cover flow
 * activity that started the failed CouponImageLoadTask.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class FinishOnOkListener implements DialogInterface.OnClickListener {
    final LoadErrorRunnable runnable;

    FinishOnOkListener(final LoadErrorRunnable currentRunnable){
        this.runnable = currentRunnable;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        runnable.task.flow.finish();
    }
}
