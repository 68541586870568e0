/*
 * Handles the choice made in the doctor details phone number dialog. Item 0 passes the number to
 * confirmAddDoctorContact and every other item places a call to it.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Referenced classes of package com.sellerel.android:
//            ActivityDoctorsDetails

final class PhoneNumberOptionListener
    implements android.content.DialogInterface.OnClickListener {

    final ActivityDoctorsDetails details;
    final String phone;

    PhoneNumberOptionListener(ActivityDoctorsDetails activitydoctorsdetails, String s)
    {
        super();
        details = activitydoctorsdetails;
        phone = s;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        if(i == 0)
        {
            // The return after this branch keeps the call code below from also running.
            dialoginterface.dismiss();
            ActivityDoctorsDetails.confirmAddDoctorContact(details, phone);
            return;
        }
        // ACTION_CALL dials at once, with no dialer step in between.
        Uri uri = Uri.parse((new StringBuilder("tel:")).append(phone).toString());
        // ACTION_CALL needs the CALL_PHONE permission, or startActivity throws a
        // SecurityException.
        Intent intent = new Intent("android.intent.action.CALL", uri);
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(0x10000000);
        details.startActivity(intent);
        // Runs only after startActivity returns, so if the call fails to start, the dialog stays
        // open.
        dialoginterface.dismiss();
    }
}
