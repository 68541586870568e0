package com.sellerel.android;

import android.view.View;

// Listener that refreshes the user location and the store search when pressed
final class RefreshStoresListener implements
		View.OnClickListener {

	RefreshStoresListener(ActivityStoreLocator activityStoreLocator) {
		this.outer = activityStoreLocator;
	}

	final ActivityStoreLocator outer;

	/**
	 * With the map visible the task runs with no argument; otherwise it runs in "reLoad" mode.
	 */
	public void onClick(View v) {
		if (outer.mapView.isShown()) {

			new LocationFetchTask(outer).execute(new String[0]);
		} else {

			new LocationFetchTask(outer)
					.execute(new String[] { "reLoad" });
		}
	}
}
