/*
 * Button handler of the missing location provider alert. It opens the system location settings
 * from the details activity, with request code 4 so the return can be told apart.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class DirectionsLocationSettingsListener
implements DialogInterface.OnClickListener {
	final GetDirectionsClickListener directionsListener;

	DirectionsLocationSettingsListener(GetDirectionsClickListener l) {
		directionsListener = l;
	}

	public final void
	onClick(DialogInterface dialog, int which) {
		directionsListener.details.startActivityForResult(
			new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS),
			4);
	}
}
