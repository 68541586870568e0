package com.sellerel.android;

import android.widget.CompoundButton;

/**
 * Keeps activity.selectedWeekdays in step with one week-day checkbox; the stored hour string is the value
 * added or removed.
 */
final class WeekdayCheckListener implements CompoundButton.OnCheckedChangeListener {
   final ActivityPrescriptionsDosageReminderHours activity;
   private String hour;

   public WeekdayCheckListener(ActivityPrescriptionsDosageReminderHours activity1, String hour1) {
      this.activity = activity1;
      this.hour = hour1;
   }

   @Override
   public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      if(isChecked) {
         this.activity.selectedWeekdays.add(this.hour);
      } else {
         this.activity.selectedWeekdays.remove(this.hour);
      }
   }
}
