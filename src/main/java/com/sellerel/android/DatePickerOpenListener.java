/*
 * Opens the date picker for one row of the dates table. It first records which row was tapped and,
 * when the row already shows a date, seeds the activity's year, month and day fields from it.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.TextView;

final class DatePickerOpenListener implements View.OnClickListener {
   final int index;
   final ActivityPrescriptionsDosageReminderHours activity;
   final TextView dateView;

   DatePickerOpenListener(ActivityPrescriptionsDosageReminderHours activity1, int index1, TextView dateView1) {
      this.activity = activity1;
      this.index = index1;
      this.dateView = dateView1;
   }

   @Override
   public final void onClick(View view) {
      this.activity.selectedRowIndex = this.index;
      // The text is split on "-" as year-month-day; text with fewer than three parts or
      // non-numeric parts throws here, and this method has no catch.
      if(!this.dateView.getText().toString().equalsIgnoreCase("Select Date")) {
         String[] dates = this.dateView.getText().toString().split("-");
         this.activity.currentYear = Integer.parseInt(dates[0]);
         this.activity.currentMonth = Integer.parseInt(dates[1]);
         this.activity.currentDay = Integer.parseInt(dates[2]);
      }

      // Dialog id 2 is requested from the activity only after selectedRowIndex and the date fields
      // are in place.
      this.activity.showDialog(2);
   }
}
