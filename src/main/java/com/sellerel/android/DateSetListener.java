/*
 * Receives the date chosen in the picker dialog and passes it to the activity through its shared
 * currentYear, currentMonth and currentDay fields.
 */
package com.sellerel.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Copies the chosen date into the activity's picker fields, then calls setSelectedDate.
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
   final ActivityPrescriptionsDosageReminderHours activity;

   DateSetListener(ActivityPrescriptionsDosageReminderHours activity1) {
      this.activity = activity1;
   }

   @Override
   public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      this.activity.currentYear = year;
      // DatePicker reports monthOfYear zero-based (0 for January), and it is stored unchanged.
      this.activity.currentMonth = monthOfYear;
      this.activity.currentDay = dayOfMonth;
      this.activity.setSelectedDate();
   }
}
