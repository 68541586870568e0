/*
 * Applies a pick from the frequency list. Picking the current value only closes the list. A new
 * value updates the label, reminderValues "Frequency" and editedDetails "frequency", and resets
 * the times label, end date and stop choice to unselected so they must be chosen again.
 */
package com.sellerel.android;

import android.content.DialogInterface;

import com.winndixie.rx.android.R;

import java.util.ArrayList;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class FrequencyChoiceListener
    implements android.content.DialogInterface.OnClickListener {

    final ActivityDosageReminderSetup setup;
    final ArrayList items;

    FrequencyChoiceListener(ActivityDosageReminderSetup activitydosagereminderetup, ArrayList arraylist)
    {
        super();
        setup = activitydosagereminderetup;
        items = arraylist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The stored Frequency must be an Integer. A null value here would throw on unboxing.
        if(((Integer)ActivityDosageReminderSetup.reminderValues.get("Frequency")).intValue() != i)
        {
            setup.frequencyView.setText((CharSequence)items.get(i));
            ActivityDosageReminderSetup.reminderValues.put("Frequency", Integer.valueOf(i));
            // The first two options both send "Daily", and any option whose text matches either of
            // them ignoring case does too. For example, i = 1 gives "Daily", while i = 3 sends
            // frequencyOptions[3] as it stands.
            if(ActivityDosageReminderSetup.frequencyOptions[i].equalsIgnoreCase(ActivityDosageReminderSetup.frequencyOptions[0]) || ActivityDosageReminderSetup.frequencyOptions[i].equalsIgnoreCase(ActivityDosageReminderSetup.frequencyOptions[1]))
                ActivityDosageReminderSetup.editedDetails.put("frequency", "Daily");
            else
                ActivityDosageReminderSetup.editedDetails.put("frequency", ActivityDosageReminderSetup.frequencyOptions[i]);
            setup.timesView.setText(setup.context.getString(R.string.lbSelect));
            setup.endDate = "";
            // -1 marks that no stop option is chosen, matching the "Select" label set below.
            ActivityDosageReminderSetup.reminderValues.put("RemindStop", Integer.valueOf(-1));
            setup.stopView.setText(setup.context.getString(R.string.lbSelect));
        }
        // The list is dismissed in both cases.
        dialoginterface.dismiss();
    }
}
