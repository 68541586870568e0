/*
 * Posted by CoverFlowImageTask when the image host cannot be resolved: shows the load-coupons
 * error alert, whose OK button finishes the cover-flow activity through
 * NetworkErrorDismissListener.
 */
package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ShowNetworkErrorDialog implements Runnable {
   final CoverFlowImageTask task;

   ShowNetworkErrorDialog(final CoverFlowImageTask task) {
      this.task = task;
   }

   public final void run() {
      AlertDialog alert;

      alert = AppUtils.buildAlertDialog(task.coverFlow.context, task.coverFlow.context.getString(R.string.errorLoadCoupons));
      alert.setButton(task.coverFlow.context.getString(R.string.btnOK), new NetworkErrorDismissListener(this));
      alert.show();
   }
}
