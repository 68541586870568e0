/*
 * Handles a click that asks for directions to a map pin. It picks a location provider for the
 * pin's activity. With a provider and known coordinates, it opens a maps URL that routes from the
 * device's position to the pin. With a provider but no coordinates, it shows a plain alert. With
 * no provider, it shows a dialog whose OK and location-settings buttons are handled by
 * NoLocationDismissListener and LocationSettingsListener. Those two listeners reach the activity
 * back through this listener's controller.
 */
package com.sellerel.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;

import com.winndixie.rx.android.R;

import java.util.Locale;

final class LocationClickListener implements View.OnClickListener{

	final MapPinClickListener controller;
	
	LocationClickListener(MapPinClickListener controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		// The activity is reached through controller.owner, which must be a BalloonItemizedOverlay
		// or the cast throws. A null or empty provider name leads to the settings dialog.
		String provider = AppUtils.selectLocationProvider((LocationManager) ((BalloonItemizedOverlay) this.controller.owner).activity.getSystemService(Context.LOCATION_SERVICE));
		if(provider != null && !provider.equals("")){
			String fromAddr = AppUtils.getLocationCoordinates(((BalloonItemizedOverlay) this.controller.owner).activity, provider);
			// A provider exists, but an empty coordinate string means no position is known, so
			// only a simple alert is shown.
			if(fromAddr.equals("")){
				AppUtils.showAlert(((BalloonItemizedOverlay) this.controller.owner).activity, R.string.errorNoGPS);
			}else{
				// Pin coordinates are stored in microdegrees, so dividing by 1E6 gives decimal
				// degrees: 30332184 becomes 30.332184. The configured base URL must already
				// contain a query, since every parameter is appended with &.
				String mapsURI = XmlRequestBuilder.config.get("google_maps_url") + "&saddr="+fromAddr+"&daddr="+this.controller.point.getLatitudeE6()/1E6+","+this.controller.point.getLongitudeE6()/1E6+"&hl="+Locale.getDefault().getLanguage();
				Uri uri = Uri.parse(mapsURI);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				((BalloonItemizedOverlay) this.controller.owner).activity.startActivity(intent);
			}
		}else{
			// No usable provider: the OK button dismisses the dialog, and the second button opens
			// the system location settings.
			AlertDialog alertDialog = AppUtils.buildErrorDialog(((BalloonItemizedOverlay) this.controller.owner).activity, ((BalloonItemizedOverlay) this.controller.owner).activity.getString(R.string.errorNoGPS));
			alertDialog.setButton(((BalloonItemizedOverlay) this.controller.owner).activity.getString(R.string.btnOK), new NoLocationDismissListener(this));
			alertDialog.setButton2(((BalloonItemizedOverlay) this.controller.owner).activity.getString(R.string.btnLocationSettings), new LocationSettingsListener(this));
			alertDialog.show();
		}
	}
	
}
