/*
 * Stores the year, month and day chosen in a date picker into the dosage setup's pick fields. It
 * then asks the setup to validate the end date, but only while the picker is on screen.
 */
package com.sellerel.android;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class DosageDateSetListener
    implements android.app.DatePickerDialog.OnDateSetListener {

    final ActivityDosageReminderSetup setup;

    DosageDateSetListener(ActivityDosageReminderSetup activitydosagereminderetup)
    {
        super();
        setup = activitydosagereminderetup;
    }

    @Override
    public final void onDateSet(DatePicker datepicker, int year, int month, int dayOfMonth)
    {
        setup.pickYear = year;
        // The month is the picker's zero-based value (January is 0) and is stored unchanged.
        setup.pickMonth = month;
        setup.pickDay = dayOfMonth;
        // When the picker is not shown, only the fields are updated and no validation runs.
        if(datepicker.isShown())
            setup.validateEndDate();
    }
}
