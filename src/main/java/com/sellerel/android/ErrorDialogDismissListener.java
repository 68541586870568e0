/*
 * OK handler for the timeout dialog from ShowLoadErrorDialog; it finishes the cover-flow activity
 * that the CoverFlowImageTask was loading images for.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ErrorDialogDismissListener implements android.content.DialogInterface.OnClickListener {
   final ShowLoadErrorDialog errorAction;

   ErrorDialogDismissListener(final ShowLoadErrorDialog errorAction) {
      this.errorAction = errorAction;
   }

   public final void onClick(final DialogInterface dialog, final int which) {
      errorAction.task.coverFlow.finish();
   }
}
