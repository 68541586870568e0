// Stand-in for com.google.android.maps.MapActivity of the Google Maps v1 add-on (discontinued; not
// available as a library). A plain Activity.
package com.google.android.maps;

import android.app.Activity;

/**
 * Base class of the screens that show a MapView.
 */
public abstract class MapActivity extends Activity {

	/**
	 * Whether the screen shows a route; every map screen must say.
	 */
	protected abstract boolean isRouteDisplayed();
}
