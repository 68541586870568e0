/*
 * Dialog click listener that does nothing, so ActivityDoctorsDetails.selectedOption keeps the
 * value DirectionsOptionListener last stored.
 */
package com.sellerel.android;

import android.content.DialogInterface;

// Referenced classes of package com.sellerel.android:
//            ActivityDoctorsDetails

final class DirectionsCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final ActivityDoctorsDetails details;

    DirectionsCancelListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    /**
     * Both arguments are ignored.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
