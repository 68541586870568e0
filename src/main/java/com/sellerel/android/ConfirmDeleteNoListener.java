/*
 * Handles the No button of the delete-coupon confirmation built by DeleteOrEditClickListener: it
 * only closes that dialog, so no request is sent and the coupon stays saved.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class ConfirmDeleteNoListener implements DialogInterface.OnClickListener {
   final DeleteOrEditClickListener parent;
   final AlertDialog dialog;

   ConfirmDeleteNoListener(final DeleteOrEditClickListener parent, final AlertDialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   public final void onClick(final DialogInterface dialogInterface, final int which) {
      dialog.dismiss();
   }
}
