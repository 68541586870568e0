/*
 * Dialog button handler that only dismisses its dialog. The dosage setup it holds is not touched.
 */
package com.sellerel.android;

import android.content.DialogInterface;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class ReminderDismissListener
    implements android.content.DialogInterface.OnClickListener {

    final ActivityDosageReminderSetup setup;

    ReminderDismissListener(ActivityDosageReminderSetup activitydosagereminderetup)
    {
        super();
        setup = activitydosagereminderetup;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
