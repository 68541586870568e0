/*
 * Dialog button handler that closes the doctor details screen, returning result code 0 (Android's
 * RESULT_CANCELED) with an empty intent.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class CancelDetailsListener implements android.content.DialogInterface.OnClickListener {
    final ActivityDoctorsDetails details;

    CancelDetailsListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent();
        // The result must be set before finish() for the caller to receive it.
        details.setResult(0, intent);
        details.finish();
    }
}
