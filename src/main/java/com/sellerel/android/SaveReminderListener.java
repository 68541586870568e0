/*
 * Save button for dosage reminders. It copies nine values from the setup's dosageDetails into a
 * fixed order and builds the request with saveDosageReminderDetails for the static rxNumberId. It
 * then starts ActivityHTTPRequest with request code 3.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class SaveReminderListener
    implements android.content.DialogInterface.OnClickListener {

    final ActivityDosageReminderSetup setup;

    SaveReminderListener(ActivityDosageReminderSetup activitydosagereminderetup)
    {
        super();
        setup = activitydosagereminderetup;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Slot order is fixed: frequency, send hour, day of week, day of month, day of year,
        // expiration type, end date, extra message, send dates. saveDosageReminderDetails receives
        // them by position.
        String values[] = new String[9];
        values[0] = (String)setup.dosageDetails.get("frequency");
        values[1] = (String)setup.dosageDetails.get("sendhour");
        values[2] = (String)setup.dosageDetails.get("dayofweek");
        values[3] = (String)setup.dosageDetails.get("dayofmonth");
        values[4] = (String)setup.dosageDetails.get("dayofyear");
        values[5] = (String)setup.dosageDetails.get("expirationtype");
        values[6] = (String)setup.dosageDetails.get("dosagereminderenddate");
        values[7] = (String)setup.dosageDetails.get("additionalmessage");
        values[8] = (String)setup.dosageDetails.get("sendondates");
        // The request reaches ActivityHTTPRequest only through the static responseText, so it is
        // assigned first.
        com.sellerel.android.utils.XmlRequestBuilder.responseText = com.sellerel.android.utils.XmlRequestBuilder.saveDosageReminderDetails(ActivityDosageReminderSetup.rxNumberId, "0", values);
        Intent intent = new Intent(setup.context, ActivityHTTPRequest.class);
        // StopRemindersConfirmListener sends the same request with code 5, so code 3 marks this as
        // the save path.
        setup.startActivityForResult(intent, 3);
    }
}
