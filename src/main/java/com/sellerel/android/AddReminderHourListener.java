/*
 * On click, hands off to addDateRow unless datesTable already holds six rows, in which case the
 * max-limit alert is shown instead.
 */
package com.sellerel.android;

import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Adds an empty date reminder row to datesTable.
 */
final class AddReminderHourListener implements View.OnClickListener {
   final ActivityPrescriptionsDosageReminderHours activity;

   AddReminderHourListener(ActivityPrescriptionsDosageReminderHours activity1) {
      this.activity = activity1;
   }

   @Override
   public final void onClick(View view) {
      // The count is checked before adding, so six rows is the most any click can produce.
      if(this.activity.datesTable.getChildCount() == 6) {
         AppUtils.showAlert(this.activity.context, R.string.valReminderHourMaxLimit);
      } else {
         this.activity.addDateRow("", "");
      }
   }
}
