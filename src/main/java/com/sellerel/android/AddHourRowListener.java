/*
 * Handles the add button of the reminder hours table: it adds an empty hour row through the
 * activity unless six rows already exist, and sends any failure to the shared error screen.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class AddHourRowListener implements View.OnClickListener {
   final ActivityPrescriptionsDosageReminderHours activity;

   private AddHourRowListener(ActivityPrescriptionsDosageReminderHours activity1) {
      this.activity = activity1;
   }

   /**
    * The byte argument is ignored; this package-visible constructor only forwards to the private
    * one.
    */
   AddHourRowListener(ActivityPrescriptionsDosageReminderHours activity1, byte ignored) {
      this(activity1);
   }

   @Override
   public final void onClick(View view) {
      try {
         // Six rows is the cap: with 5 rows a click adds a sixth, and with 6 it only shows the
         // alert.
         if(this.activity.hoursTable.getChildCount() == 6) {
            AppUtils.showAlert(this.activity.context, R.string.valReminderHourMaxLimit);
         } else {
            this.activity.addHourRow("");
         }
      } catch (Exception e) {
         // The report is left in the static ActivityError.lastError before the error activity
         // starts, so the intent carries just the severity extra.
         ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
         Intent intent = new Intent(this.activity.context, ActivityError.class);
         intent.putExtra("severity", 0);
         this.activity.startActivity(intent);
      }

   }
}
