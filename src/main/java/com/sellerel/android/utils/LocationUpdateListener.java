/*
 * Location callbacks that keep one static field up to date. Each new fix overwrites
 * AppUtils.lastLocation, disabling a provider sets it to null, and the enable and status callbacks
 * leave it as it is.
 */
package com.sellerel.android.utils;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/* 
 * Keeps the device's latest known location in AppUtils.
 */
public final class LocationUpdateListener implements LocationListener {
	
	@Override
	public final void onLocationChanged(Location location) {
		AppUtils.lastLocation = location;
	}
	
	@Override
	public final void onProviderDisabled(String provider) {
		// Clears the value whichever provider is disabled, even one that never supplied the stored
		// fix.
		AppUtils.lastLocation = null;
	}
	
	@Override
	public final void onProviderEnabled(String provider) {}
	
	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
}
