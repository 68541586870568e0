/*
 * Asks the user to confirm hiding a prescription from the details screen, wiring the yes answer to
 * HideRxYesListener and the no answer to HideRxCancelListener, and passing this listener to both.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class HideRxConfirmListener implements View.OnClickListener {
   final ActivityPrescriptionsDetails details;

   private HideRxConfirmListener(ActivityPrescriptionsDetails details1) {
      this.details = details1;
   }

   /**
    * The byte argument is ignored; this constructor only gives package code access to the private
    * one.
    */
   HideRxConfirmListener(ActivityPrescriptionsDetails details1, byte ignored) {
      this(details1);
   }

   @Override
   public final void onClick(View v) {
      String confMsg = this.details.context.getResources().getString(R.string.strConfHideRx);
      AlertDialog confDlg = AppUtils.buildErrorDialog(this.details.context, confMsg);
      // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
      confDlg.setButton(-1, this.details.context.getString(R.string.btnYes), new HideRxYesListener(this));
      confDlg.setButton(-2, this.details.context.getString(R.string.btnNo), new HideRxCancelListener(this));
      confDlg.show();
   }
}
