/*
 * Moves the dosage reminder setup on to the stop options once both a frequency and reminder times
 * are set; otherwise it shows which one is missing. Frequency is checked first, so with neither
 * set only the frequency message appears.
 */
package com.sellerel.android;

import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class DosageReminderTimesAltListener
  implements View.OnClickListener
{
  final ActivityDosageReminderSetup activity;

  DosageReminderTimesAltListener(ActivityDosageReminderSetup setup)
  {
    this.activity = setup;
  }
  
  @Override
  public final void onClick(View view)
  {
    int frequencyIndex = ((Integer)ActivityDosageReminderSetup.reminderValues.get("Frequency")).intValue();
    if (frequencyIndex != -1)
    {
      // Times still showing the Select label, in any case, count as not set.
      if (this.activity.timesView.getText().toString().equalsIgnoreCase(this.activity.context.getString(R.string.lbSelect))) {
        AppUtils.showError(this.activity.context, this.activity.context.getString(R.string.valPleaseSetReminderTimes));
      } else {
        this.activity.showStopOptions(this.activity.endDate);
      }
      return;
    }
    AppUtils.showError(this.activity.context, this.activity.context.getString(R.string.valPleaseSetReminderFrequency));
  }
}
