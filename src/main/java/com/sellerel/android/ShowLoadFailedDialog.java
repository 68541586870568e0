/*
 * Posted by CoverFlowImageTask when page 1 produced no images: shows the same load-coupons error
 * text, and its OK button finishes the cover-flow activity through LoadFailedDismissListener.
 */
package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ShowLoadFailedDialog implements Runnable {
   final CoverFlowImageTask task;

   ShowLoadFailedDialog(final CoverFlowImageTask task) {
      this.task = task;
   }

   public final void run() {
      AlertDialog  alert;

      alert = AppUtils.buildAlertDialog(task.coverFlow.context, task.coverFlow.context.getString(R.string.errorLoadCoupons));
      alert.setButton(task.coverFlow.context.getString(R.string.btnOK), new LoadFailedDismissListener(this));
      alert.show();
   }
}
