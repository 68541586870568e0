/*
 * Opens driving directions from the device's current position to the shown store. AppUtils picks a
 * location provider. If there is none, an alert offers either to dismiss or to open location
 * settings. With a provider, the current coordinates are read, and if none come back an error is
 * shown and the method stops. Otherwise the start and end points are added to a configured maps
 * URL, which is opened with a view intent.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class GetDirectionsClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetails details;

	GetDirectionsClickListener(ActivityPharmacyDetails a) {
		details = a;
	}

		public final void
		onClick(View view) {
		// Take system service at location
		LocationManager locationManager =
			(LocationManager)details.context.getSystemService(Context.LOCATION_SERVICE);
		// Get provider
		String provider =
			AppUtils.selectLocationProvider(locationManager);
		// Show alert if provider is not selected
		if(provider == null || provider.equals("")) {
			// Alert user to enable location services
			AlertDialog error = AppUtils.buildErrorDialog(details.context,
				details.context.getString(R.string.errorNoGPS));
			error.setButton(details.context.getString(R.string.btnOK),
				new DismissGpsDialogListener(this));
			error.setButton2(details.context.getString(R.string.btnLocationSettings),
				new DirectionsLocationSettingsListener(this));
			error.show();
			return;
		}
		// Retrieve coordinates
		String source = AppUtils.getLocationCoordinates(details.context, provider);
		// An empty result is treated as no position and ends here without opening the maps URL.
		if(source.equals("")) {
			AppUtils.showAlert(details.context, R.string.errorNoGPS);
			return;
		}
		// Build Google Maps directions Uri
		Uri locationUri = Uri.parse(XmlRequestBuilder.config.get("google_maps_url") +
				"&saddr=" + source +
				"&daddr=" + details.latitude + "," + details.longitude + "&hl=en");
		// Open directions in Google Maps application
		Intent i = new Intent(Intent.ACTION_VIEW, locationUri);
		details.startActivity(i);
	}
}
