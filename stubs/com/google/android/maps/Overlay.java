// Stand-in for com.google.android.maps.Overlay of the Google Maps v1 add-on (discontinued; not
// available as a library). It draws nothing; MapView hands it the taps.
package com.google.android.maps;

/**
 * Something kept in a MapView's overlay list.
 */
public abstract class Overlay {

	/**
	 * Called by MapView for a tap on the map, top overlay first.
	 *
	 * @return true when this overlay handled the tap
	 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
