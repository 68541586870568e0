/*
 * OK-button handler for the alert from UnknownHostErrorRunnable: it reaches the cover flow
 * activity through the runnable's task and finishes it.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class FinishOnUnknownHostListener implements DialogInterface.OnClickListener {
    final UnknownHostErrorRunnable runnable;

    FinishOnUnknownHostListener(final UnknownHostErrorRunnable currentRunnable){
        this.runnable = currentRunnable;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        runnable.task.flow.finish();
    }
}
