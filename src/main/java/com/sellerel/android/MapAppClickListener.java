package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sellerel.android.utils.AppUtils;

final class MapAppClickListener
implements View.OnClickListener {
	final ActivityPharmacyDetails details;

	MapAppClickListener(ActivityPharmacyDetails a) {
		details = a;
	}

		public final void
		onClick(View view) {
		// Try an external map application first
		try {
			// Join the coordinates into the query
			String[] coords = {details.latitude, details.longitude};
			// Query is latitude and longitude joined by ","; e.g. 30.3 and -81.6 give
			// "geo:0,0?q=30.3,-81.6".
			final String query = AppUtils.joinNonEmpty("", "", ",", coords);
			// Build a view intent
			final Intent i = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("geo:0,0?q=" + query));
			// If no installed app handles the geo intent, this throws ActivityNotFoundException
			// and the catch opens the built-in map.
			details.startActivityForResult(i, 10);
		}
		// Missing or disabled map application
		catch(Exception e) {
			// Fall back to the built-in map activity
			final Intent i = new Intent(details.context, ActivityMapBaseView.class);
			// The built-in map gets the raw coordinates, with isDoctorDirections false for
			// pharmacy directions.
			i.putExtra("latitude", details.latitude);
			i.putExtra("longitude", details.longitude);
			i.putExtra("isDoctorDirections", false);
			details.startActivity(i);
		}
	}
}
