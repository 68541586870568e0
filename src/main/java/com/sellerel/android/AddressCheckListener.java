/*
 * Handles the directions action on the doctor details screen. If the details activity's noAddress
 * flag is set, it shows an alert titled with the configured client display name. Otherwise it
 * hands off to the activity's directions options.
 */
package com.sellerel.android;

import android.view.View;

import com.winndixie.rx.android.R;

// Referenced classes of package com.sellerel.android:
//            ActivityDoctorsDetails

final class AddressCheckListener
    implements android.view.View.OnClickListener {

    final ActivityDoctorsDetails details;

    AddressCheckListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    @Override
    public final void onClick(View view)
    {
        // The flag is read when the view is tapped, so a change on the activity takes effect on
        // the next click. The alert's OK button has a null listener, so it just closes the alert.
        if(details.noAddress)
        {
            (new android.app.AlertDialog.Builder(details.context)).setMessage(R.string.alertNoDoctorAddress).setIcon(R.drawable.ic_dialog_alert).setTitle(com.sellerel.android.utils.XmlRequestBuilder.config.get("clientDisplayName")).setPositiveButton(details.context.getString(R.string.btnOK), null).show();
            return;
        } else
        {
            ActivityDoctorsDetails.showDirectionsOptions(details);
            return;
        }
    }
}
