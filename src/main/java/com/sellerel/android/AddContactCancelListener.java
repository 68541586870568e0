/*
 * Does nothing when its dialog button is clicked. No contact intent is started and the stored
 * details activity is not read.
 */
package com.sellerel.android;

import android.content.DialogInterface;

// Referenced classes of package com.sellerel.android:
//            ActivityDoctorsDetails

final class AddContactCancelListener
    implements android.content.DialogInterface.OnClickListener {

    final ActivityDoctorsDetails details;

    AddContactCancelListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    /**
     * Empty body, so no contact is added. Any closing is left to the dialog itself.
     */
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
