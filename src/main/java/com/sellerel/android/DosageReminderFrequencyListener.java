/*
 * Opens the reminder hours screen from the dosage reminder setup once a frequency is chosen. It
 * copies the setup activity's current schedule fields into intent extras so the next screen
 * receives them. The chosen frequency is read from the shared static reminderValues map. A value
 * of -1 there means no frequency is chosen yet, and the click shows an error instead.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;

final class DosageReminderFrequencyListener
  implements View.OnClickListener
{
  final ActivityDosageReminderSetup activity;

  DosageReminderFrequencyListener(ActivityDosageReminderSetup setup)
  {
    this.activity = setup;
  }
  
  @Override
  public final void onClick(View view)
  {
    int frequencyIndex = ((Integer)ActivityDosageReminderSetup.reminderValues.get("Frequency")).intValue();
    if (frequencyIndex != -1)
    {
      Intent intent = new Intent(this.activity.context, ActivityPrescriptionsDosageReminderHours.class);
      // The stored value is an index into frequencyOptions, so index 1 sends the label
      // frequencyOptions[1] as the Frequency extra.
      intent.putExtra("Frequency", ActivityDosageReminderSetup.frequencyOptions[frequencyIndex]);
      intent.putExtra("rxName", ActivityDosageReminderSetup.rxName);
      intent.putExtra("ReminderDateTimeValue", this.activity.timesView.getText().toString());
      intent.putExtra("hours_display", this.activity.hoursDisplay);
      intent.putExtra("hours_value", this.activity.sendHourRaw);
      intent.putExtra("week_number_display", this.activity.weekNumberDisplay);
      intent.putExtra("week_number_value", this.activity.weekNumberValue);
      intent.putExtra("day_of_week_display", this.activity.dayOfWeekName);
      intent.putExtra("day_of_week_value", this.activity.dayOfWeekValue);
      intent.putExtra("day_of_month_display", this.activity.dayOfMonthDisplay);
      intent.putExtra("day_of_month_value", this.activity.dayOfMonthValue);
      // Request code 2 lets the setup activity recognise the hours screen's result in its
      // onActivityResult.
      this.activity.startActivityForResult(intent, 2);
      return;
    }
    AppUtils.showError(this.activity.context, "Please select reminder frequency");
  }
}
