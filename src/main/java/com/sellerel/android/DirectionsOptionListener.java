package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Records the chosen directions option in a static field. DirectionsConfirmListener reads it later.
 */
final class DirectionsOptionListener implements android.content.DialogInterface.OnClickListener {
    final ActivityDoctorsDetails details;

    DirectionsOptionListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The field is static, so the last choice is shared by every details screen.
        ActivityDoctorsDetails.selectedOption = i;
    }
}
