/*
 * Reacts to the hide-expired switch on the accounts screen by reading the activity's string flag
 * rather than the new checked state. A flag of "1" is set to "0" at once; any other value first
 * shows a confirmation dialog whose OK button gets a DialogSetFlagListener. Exceptions open
 * ActivityError.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CompoundButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class HideExpiredListener implements CompoundButton.OnCheckedChangeListener {
   final ActivityAccountsNew activity;

   HideExpiredListener(ActivityAccountsNew activity1) {
      this.activity = activity1;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      try {
         if(this.activity.hideExpiredPrescriptions.equalsIgnoreCase("1")) {
            this.activity.hideExpiredPrescriptions = "0";
         } else {
            AlertDialog dialog = AppUtils.buildErrorDialog(this.activity.context, this.activity.context.getString(R.string.confHideExpiredRx));
            // This two-argument setButton overload attaches the listener to the dialog's positive
            // button; the flag itself is not changed on this path.
            dialog.setButton(this.activity.context.getString(R.string.btnOK), new DialogSetFlagListener(this));
            dialog.show();
         }
      } catch (Exception e) {
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
         Intent intent = new Intent(this.activity.context, ActivityError.class);
         intent.putExtra("severity", 0);
         this.activity.startActivity(intent);
      }

   }
}
