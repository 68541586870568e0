// Stand-in for com.google.android.maps.MyLocationOverlay of the Google Maps v1 add-on (discontinued;
// not available as a library). It draws nothing and tracks nothing.
package com.google.android.maps;

import android.content.Context;

/**
 * Overlay that would mark the device's own position.
 */
public class MyLocationOverlay extends Overlay {

	public MyLocationOverlay(Context context, MapView mapView) {
	}

	/**
	 * @return false: the stand-in has no location source of its own
	 */
	public boolean enableMyLocation() {
		return false;
	}

	/**
	 * Stops what enableMyLocation started; the stand-in has nothing running.
	 */
	public void disableMyLocation() {
	}
}
