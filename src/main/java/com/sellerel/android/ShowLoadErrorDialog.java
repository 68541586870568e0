/*
 * Runs on the UI thread after a socket timeout in CoverFlowImageTask: shows the load-coupons error
 * alert, whose OK button finishes the cover-flow activity through ErrorDialogDismissListener.
 */
package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ShowLoadErrorDialog implements Runnable {
   final CoverFlowImageTask task;

   ShowLoadErrorDialog(final CoverFlowImageTask task) {
      this.task = task;
   }

   public final void run() {
      AlertDialog alert;

      alert = AppUtils.buildAlertDialog(task.coverFlow.context, task.coverFlow.context.getString(R.string.errorLoadCoupons));
      alert.setButton(task.coverFlow.context.getString(R.string.btnOK), new ErrorDialogDismissListener(this));
      alert.show();
   }
}
