/*
 * Forwards a click to ActivityDoctorsDetails.openAppointments for the details activity it was
 * built with, and keeps no other state.
 */
package com.sellerel.android;

import android.view.View;

// Referenced classes of package com.sellerel.android:
//            ActivityDoctorsDetails

final class DoctorCallbackListener
    implements android.view.View.OnClickListener {

    final ActivityDoctorsDetails details;

    DoctorCallbackListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    @Override
    public final void onClick(View view)
    {
        ActivityDoctorsDetails.openAppointments(details);
    }
}
