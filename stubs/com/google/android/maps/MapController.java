// Stand-in for com.google.android.maps.MapController of the Google Maps v1 add-on (discontinued; not
// available as a library). It only holds the centre and the zoom of its MapView.
package com.google.android.maps;

/**
 * Holds the centre and the zoom level (1 to 21) of one MapView.
 */
public class MapController {
	private static final int MIN_ZOOM = 1;
	private static final int MAX_ZOOM = 21;

	private final MapView mapView;
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = MIN_ZOOM;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setZoom(int zoomLevel) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoomLevel));
		mapView.requestLayout();
	}

	public void setCenter(GeoPoint point) {
		center = point;
		mapView.requestLayout();
	}

	/**
	 * Nothing is drawn, so moving there at once is the same as animating.
	 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	/**
	 * Zooms in one level, keeping the map point under the given view pixel where it is.
	 */
	public void zoomInFixing(int x, int y) {
		if (zoom == MAX_ZOOM) {
			return;
		}
		GeoPoint fixed = mapView.fromPixels(x, y);
		zoom++;
		center = new GeoPoint(fixed.getLatitudeE6() + (center.getLatitudeE6() - fixed.getLatitudeE6()) / 2,
				fixed.getLongitudeE6() + (center.getLongitudeE6() - fixed.getLongitudeE6()) / 2);
		mapView.requestLayout();
	}
}
