/*
 * Confirms stopping dosage reminders. It builds the same nine-value array as SaveReminderListener,
 * read through the prompt listener's setup, and sends the same saveDosageReminderDetails request
 * for the static rxNumberId. The only difference is request code 5 where the save path uses 3.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

// Referenced classes of package com.sellerel.android:
//            StopRemindersPromptListener

final class StopRemindersConfirmListener
    implements android.content.DialogInterface.OnClickListener {

    final StopRemindersPromptListener parent;

    StopRemindersConfirmListener(StopRemindersPromptListener stopremindersprompt)
    {
        super();
        parent = stopremindersprompt;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // Values are read from dosageDetails when OK is pressed, not when the prompt was opened.
        String values[] = new String[9];
        values[0] = (String)parent.setup.dosageDetails.get("frequency");
        values[1] = (String)parent.setup.dosageDetails.get("sendhour");
        values[2] = (String)parent.setup.dosageDetails.get("dayofweek");
        values[3] = (String)parent.setup.dosageDetails.get("dayofmonth");
        values[4] = (String)parent.setup.dosageDetails.get("dayofyear");
        values[5] = (String)parent.setup.dosageDetails.get("expirationtype");
        values[6] = (String)parent.setup.dosageDetails.get("dosagereminderenddate");
        values[7] = (String)parent.setup.dosageDetails.get("additionalmessage");
        values[8] = (String)parent.setup.dosageDetails.get("sendondates");
        // The static responseText carries the request to ActivityHTTPRequest and must be set
        // before the intent starts.
        com.sellerel.android.utils.XmlRequestBuilder.responseText = com.sellerel.android.utils.XmlRequestBuilder.saveDosageReminderDetails(ActivityDosageReminderSetup.rxNumberId, "0", values);
        Intent intent = new Intent(parent.setup.context, ActivityHTTPRequest.class);
        parent.setup.startActivityForResult(intent, 5);
    }
}
