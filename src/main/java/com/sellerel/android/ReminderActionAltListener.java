/*
 * Forwards a click to the dosage setup's showFrequencyOptions and holds no other state.
 */
package com.sellerel.android;

import android.view.View;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class ReminderActionAltListener
    implements android.view.View.OnClickListener {

    final ActivityDosageReminderSetup setup;

    ReminderActionAltListener(ActivityDosageReminderSetup activitydosagereminderetup)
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
