/*
 * Opens the system location source settings from a dialog button. It starts them for a result from
 * the details activity, reached through the parent DirectionsConfirmListener, with request code 5.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class LocationSettingsListener implements android.content.DialogInterface.OnClickListener {
    final DirectionsConfirmListener parent;

    LocationSettingsListener(DirectionsConfirmListener directionsclicklistener)
    {
        super();
        parent = directionsclicklistener;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The action string is the platform's Settings.ACTION_LOCATION_SOURCE_SETTINGS value.
        Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        parent.details.startActivityForResult(intent, 5);
    }
}
