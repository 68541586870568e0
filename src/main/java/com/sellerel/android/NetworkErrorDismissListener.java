/*
 * OK handler for the unknown-host dialog from ShowNetworkErrorDialog; it finishes the cover-flow
 * activity whose image task could not reach the host.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class NetworkErrorDismissListener implements DialogInterface.OnClickListener {
   final ShowNetworkErrorDialog errorAction;

   NetworkErrorDismissListener(final ShowNetworkErrorDialog errorAction) {
      this.errorAction = errorAction;
   }

   public final void onClick(final DialogInterface dialog, final int which) {
      errorAction.task.coverFlow.finish();
   }
}
