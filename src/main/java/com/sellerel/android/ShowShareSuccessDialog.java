/*
 * Shows the Facebook share-success message on the details screen once the feed post has succeeded.
 */
package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ShowShareSuccessDialog implements Runnable {
   final ShareRequestListener parent;

   ShowShareSuccessDialog(final ShareRequestListener parent) {
      this.parent = parent;
   }

   /**
    * Built with buildErrorDialog but carries the share-success text. OK calls requestSavedCoupons on
    * the details activity.
    */
   public final void run() {
      AlertDialog  errorDialog;

      // The context is reached by three hops: ShareRequestListener, then ShareSubmitClickListener,
      // then DetailsFacebookListener and its activity.
      errorDialog = AppUtils.buildErrorDialog(parent.parent.parent.activity.context, parent.parent.parent.activity.context.getString(R.string.alertFacebookShareSuccess));
      errorDialog.setButton(parent.parent.parent.activity.context.getString(R.string.btnOK), new CouponDetailsShareSuccessOkListener(this));
      errorDialog.show();
   }
}
