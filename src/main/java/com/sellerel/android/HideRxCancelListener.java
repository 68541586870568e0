/*
 * Handles the "No" answer of the hide confirmation by cancelling the dialog, which also fires any
 * cancel listener set on it.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class HideRxCancelListener implements DialogInterface.OnClickListener {
   final HideRxConfirmListener parent;

   HideRxCancelListener(HideRxConfirmListener parent1) {
      this.parent = parent1;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.cancel();
   }
}
