/*
 * Carries out the chosen directions option for a doctor's location once the user confirms. Option
 * 0 opens a geo: map intent for the doctor's coordinates, and falls back to the app's own map view
 * if starting it throws. Option 1 opens textual directions with no start point. Option 2 first
 * looks up the device location and passes it as the source, or shows an alert when no provider or
 * no position is found. The option and the coordinates live in static fields of
 * ActivityDoctorsDetails, so the option listener must have run before this one.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;

import com.winndixie.rx.android.R;

/**
 * Acts on the option stored by DirectionsOptionListener and ignores its own button index.
 */
final class DirectionsConfirmListener implements android.content.DialogInterface.OnClickListener {
    final ActivityDoctorsDetails details;

    DirectionsConfirmListener(ActivityDoctorsDetails activitydoctorsdetails)
    {
        super();
        details = activitydoctorsdetails;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // A selectedOption value other than 0, 1 or 2 reaches no branch, so nothing happens.
        if(ActivityDoctorsDetails.selectedOption == 0)
        {
            try
            {
                String[] coordinates = new String[2];
                coordinates[0] = ActivityDoctorsDetails.latitude;
                coordinates[1] = ActivityDoctorsDetails.longitude;
                // The URI is geo:0,0?q= followed by the joined coordinates. With a comma join,
                // latitude 30.3 and longitude -81.6 give geo:0,0?q=30.3,-81.6.
                String query = com.sellerel.android.utils.AppUtils.joinNonEmpty("", "", ",", coordinates);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("geo:0,0?q=")).append(query).toString()));
                // With no app to handle the VIEW intent, Android throws ActivityNotFoundException,
                // and the catch below handles it.
                details.startActivityForResult(intent, 2);
            }
            catch(Exception exception)
            {
                // No external map app available: fall back to the built-in map view
                Intent intent = new Intent(details.context, ActivityMapBaseView.class);
                // The built-in map view gets the same coordinates as extras, and
                // isDoctorDirections is set to true for it to read.
                intent.putExtra("latitude", ActivityDoctorsDetails.latitude);
                intent.putExtra("longitude", ActivityDoctorsDetails.longitude);
                intent.putExtra("isDoctorDirections", true);
                details.startActivity(intent);
                return;
            }
            return;
        } else
        if(ActivityDoctorsDetails.selectedOption == 1)
        {
            Intent intent = new Intent(details.context, ActivityMapTextualDirections.class);
            intent.putExtra("latitude", ActivityDoctorsDetails.latitude);
            intent.putExtra("longitude", ActivityDoctorsDetails.longitude);
            details.startActivity(intent);
            return;
        } else
        if(ActivityDoctorsDetails.selectedOption == 2)
        {
            LocationManager locationManager = (LocationManager)details.context.getSystemService(Context.LOCATION_SERVICE);
            String provider = com.sellerel.android.utils.AppUtils.selectLocationProvider(locationManager);
            // A null or empty provider name counts as no provider and leads to the alert with a
            // location-settings button.
            if(provider != null && !provider.equals(""))
            {
                String source = com.sellerel.android.utils.AppUtils.getLocationCoordinates(details.context, provider);
                // An empty coordinate string means no position is known, so the no-GPS alert is
                // shown instead of directions.
                if(source.equals(""))
                {
                    com.sellerel.android.utils.AppUtils.showAlert(details.context, R.string.errorNoGPS);
                } else
                {
                    Intent intent = new Intent(details.context, ActivityMapTextualDirections.class);
                    intent.putExtra("sourceAvailable", true);
                    intent.putExtra("sourceLocation", source);
                    intent.putExtra("latitude", ActivityDoctorsDetails.latitude);
                    intent.putExtra("longitude", ActivityDoctorsDetails.longitude);
                    details.startActivityForResult(intent, 2);
                }
            } else
            {
                AlertDialog dialog = com.sellerel.android.utils.AppUtils.buildErrorDialog(details.context, details.context.getString(R.string.errorNoGPS));
                // OK and the location-settings button each get a listener built with this object.
                dialog.setButton(details.context.getString(R.string.btnOK), new GpsDialogOkListener(this));
                dialog.setButton2(details.context.getString(R.string.btnLocationSettings), new LocationSettingsListener(this));
                dialog.show();
                return;
            }
        }
    }
}
