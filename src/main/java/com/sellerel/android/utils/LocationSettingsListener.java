/*
 * Dialog button handler that opens the system location-settings screen from the pin's activity. It
 * starts the screen with startActivityForResult and request code 1, reaching the activity through
 * parent.controller.owner.
 */
package com.sellerel.android.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsListener implements DialogInterface.OnClickListener {

	final LocationClickListener parent;
	
	LocationSettingsListener(LocationClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((BalloonItemizedOverlay) this.parent.controller.owner).activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
	}

}
