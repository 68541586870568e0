/*
 * Click handler built with a fixed text. An empty text opens the setup's reminder times. Any other
 * text is shown to the user through AppUtils.showInfo.
 */
package com.sellerel.android;

import android.view.View;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class PhoneActionListener
    implements android.view.View.OnClickListener {

    final ActivityDosageReminderSetup setup;
    final String text;

    PhoneActionListener(ActivityDosageReminderSetup activitydosagereminderetup, String s)
    {
        super();
        setup = activitydosagereminderetup;
        text = s;
    }

    @Override
    public final void onClick(View view)
    {
        // Comparing with "" ignoring case is the same as an emptiness check. The text must not be
        // null or this throws.
        if(text.equalsIgnoreCase(""))
        {
            setup.showReminderTimes();
            return;
        } else
        {
            com.sellerel.android.utils.AppUtils.showInfo(setup.context, text);
            return;
        }
    }
}
