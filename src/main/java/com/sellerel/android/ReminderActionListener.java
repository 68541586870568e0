/*
 * Forwards a click to the dosage setup's showFrequencyOptions, with the same behaviour as
 * ReminderActionAltListener.
 */
package com.sellerel.android;

import android.view.View;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class ReminderActionListener
    implements android.view.View.OnClickListener {

    final ActivityDosageReminderSetup setup;

    ReminderActionListener(ActivityDosageReminderSetup activitydosagereminderetup)
    {
        super();
        setup = activitydosagereminderetup;
    }

    @Override
    public final void onClick(View view)
    {
        setup.showFrequencyOptions();
    }
}
