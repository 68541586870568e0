/*
 * Toggles a coupon's saved state from the details screen. A saved coupon gets a confirmation
 * dialog whose Yes listener sends the delete; an unsaved one has a save request built at once, and
 * ActivityHTTPRequest is started with request code 1. Any exception sends the user to
 * ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class DeleteOrEditClickListener implements android.view.View.OnClickListener {
   final ActivityCouponsDetails activity;

   private DeleteOrEditClickListener(final ActivityCouponsDetails activity) {
      this.activity = activity;
   }

   /**
    * The byte argument is ignored and only selects this package-visible constructor.
    */
   DeleteOrEditClickListener(final ActivityCouponsDetails activity, final byte unused) {
      this(activity);
   }

   public final void onClick(final View v) {
      try {
         if (activity.saved) {
            final AlertDialog confirmDialog;

            // buildErrorDialog supplies the dialog for the confirmation text; both buttons are
            // attached before it is shown.
            confirmDialog = AppUtils.buildErrorDialog(activity.context, activity.context.getString(R.string.confDeleteCoupon));

            confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.context.getString(R.string.btnYes), new ConfirmDeleteYesListener(this));
            // The No listener gets the dialog itself so it can dismiss it.
            confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.context.getString(R.string.btnNo), new ConfirmDeleteNoListener(this, confirmDialog));
            confirmDialog.show();
         }
         else {
            // As with the delete, the request text goes into the static
            // XmlRequestBuilder.responseText field, not into the intent.
            XmlRequestBuilder.responseText = XmlRequestBuilder.saveCoupon(activity.couponId);

            final Intent httpRequestIntent;

            httpRequestIntent = new Intent(activity.context, ActivityHTTPRequest.class);
            activity.startActivityForResult(httpRequestIntent, 1);
         }
      }
      catch (Exception e) {
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);

         final Intent errorIntent = new Intent(activity.context, ActivityError.class);

         errorIntent.putExtra("severity", 0);
         activity.startActivity(errorIntent);
      }
   }
}
