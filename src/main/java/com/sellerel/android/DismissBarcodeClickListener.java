/*
 * Closes the barcode dialog passed in by DetailsBarcodeClickListener when the attached view is
 * clicked; nothing else changes.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class DismissBarcodeClickListener implements android.view.View.OnClickListener {
   final DetailsBarcodeClickListener parent;
   final Dialog dialog;

   DismissBarcodeClickListener(final DetailsBarcodeClickListener parent, final Dialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   public final void onClick(final View v) {
      dialog.dismiss();
   }
}
