package com.sellerel.android;

import android.content.DialogInterface;

// Referenced classes of package com.sellerel.android:
//            ActivityDoctorsDetails

final class IgnoreClickListener
    implements android.content.DialogInterface.OnClickListener {

    final ActivityDoctorsDetails details;

    IgnoreClickListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
