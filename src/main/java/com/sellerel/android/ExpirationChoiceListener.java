/*
 * Handles a pick in the reminder-stop list. Any index other than 1 is applied at once: the end
 * date is cleared, the index is stored as a string under expirationtype and as an Integer under
 * RemindStop, and its label is shown. For example, picking 2 stores "2" and 2. Index 1 instead
 * opens the setup's date dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

import java.util.ArrayList;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class ExpirationChoiceListener
    implements android.content.DialogInterface.OnClickListener {

    final ActivityDosageReminderSetup setup;
    final ArrayList items;

    ExpirationChoiceListener(ActivityDosageReminderSetup activitydosagereminderetup, ArrayList arraylist)
    {
        super();
        setup = activitydosagereminderetup;
        items = arraylist;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(i != 1)
        {
            setup.endDate = "";
            ActivityDosageReminderSetup.editedDetails.put("expirationtype", String.valueOf(i));
            // The label comes from items at the same index, so the list must match the dialog's
            // item order.
            setup.stopView.setText((CharSequence)items.get(i));
            ActivityDosageReminderSetup.reminderValues.put("RemindStop", Integer.valueOf(i));
            dialoginterface.dismiss();
            return;
        } else
        {
            // Option 1 asks for an explicit end date
            dialoginterface.dismiss();
            // For this choice, expirationtype and RemindStop are left as they were. Dialog id 0 is
            // shown after this list closes.
            setup.showDialog(0);
            return;
        }
    }
}
