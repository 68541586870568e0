/*
 * Cancel button of the comment dialog that DetailsFacebookListener.onComplete builds, and no share
 * request is made.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class CouponDetailsCommentCancelListener implements android.view.View.OnClickListener {
   final DetailsFacebookListener parent;
   /**
    * This is the same comment dialog this listener was set on.
    */
   final Dialog dialog;

   CouponDetailsCommentCancelListener(final DetailsFacebookListener parent, final Dialog dialog) {
      this.parent = parent;
      this.dialog = dialog;
   }

   /**
    * Cancel closes the comment dialog and nothing is posted.
    */
   public final void onClick(final View v) {
      dialog.dismiss();
   }
}
