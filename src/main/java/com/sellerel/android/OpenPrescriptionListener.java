/*
 * Dialog button that closes the dosage reminder setup and opens prescription details for the
 * static rxNumberId. It flags the intent as coming from reminders and adds an intent flag. It
 * reports -1 (Android's RESULT_OK) to the setup's caller.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

// Referenced classes of package com.sellerel.android:
//            ActivityDosageReminderSetup

final class OpenPrescriptionListener implements android.content.DialogInterface.OnClickListener {
    final ActivityDosageReminderSetup setup;

    OpenPrescriptionListener(ActivityDosageReminderSetup activitydosagereminderetup)
    {
        super();
        setup = activitydosagereminderetup;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = (new Intent(setup.context, ActivityPrescriptionsDetails.class)).addFlags(0x4000000);
        intent.putExtra("fromReminders", true);
        intent.putExtra("rxNumberID", ActivityDosageReminderSetup.rxNumberId);
        // The details screen is started first, then the setup reports its result and finishes.
        setup.startActivity(intent);
        setup.setResult(-1);
        setup.finish();
    }
}
