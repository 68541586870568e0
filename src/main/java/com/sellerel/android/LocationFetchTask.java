/*
 * Reads the user's position for the store locator and then starts a store search or centres the
 * map. The background step takes the mode from the first parameter and picks a provider, returning
 * "NA" if there is none. It then posts ShowLocationWaitRunnable, sleeps five seconds and returns
 * "Success", or "Error" on any exception. onPostExecute copies the coordinates into the locator if
 * the wait dialog is showing, then acts by mode.
 */
package com.sellerel.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.LocationListener;
import android.os.AsyncTask;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.LocationUpdateListener;

final class LocationFetchTask extends AsyncTask {

	/**
	 * Created in fetchLocation, registered on the UI thread by ShowLocationWaitRunnable, and
	 * removed in onPostExecute.
	 */
	LocationListener locationListener;
	/**
	 * Set by ShowLocationWaitRunnable; it stays null when no provider was found, which skips the
	 * coordinate read below.
	 */
	ProgressDialog showWaitDialog;

	LocationFetchTask(ActivityStoreLocator activityStoreLocator) {
		this.osLocator = activityStoreLocator;
		mode = "";
		provider = "";
	}

	final ActivityStoreLocator osLocator;

	String mode;
	String provider;

	protected Object doInBackground(Object[] params) {

		return fetchLocation((String) params[0]);
	}

	protected void onPostExecute(Object result) {
		String res = (String) result;

		super.onPostExecute(res);

		/*
		 * Dismissing the wait dialog once the location has been read
		 */

		if ((showWaitDialog != null) && (showWaitDialog.isShowing())) {

			/*
			 * Reads the location from the current location provider and
			 * saves the user location on successful retrieval
			 */

			String locationInfo = AppUtils.getLocationCoordinates(
					osLocator.context, AppUtils
							.selectLocationProvider(osLocator.locationManager));


			if (locationInfo.equals("")) {

				osLocator.userLatitude = osLocator.userLongitude = "";

			}

			else {


				// Only a stored AcceptAccessGeoLocation value of "1" turns geoAccepted on; any
				// other value leaves the flag as it was.
				if (AppUtils.loadDecrypted(osLocator.context,"AcceptAccessGeoLocation").equals("1")) {
					osLocator.geoAccepted = true;
				}

				// The coordinate text is split on commas, so "30.3,-81.6" gives latitude "30.3"
				// and longitude "-81.6"; with fewer than two parts both coordinates are cleared.
				String[] latandLong = locationInfo.split(",");

				if (latandLong.length < 2) {
					osLocator.userLatitude = osLocator.userLongitude = "";
					
				} else {

					osLocator.userLatitude = latandLong[0];
					osLocator.userLongitude = latandLong[1];
					
				}
			}

			// Runs before the dialog is dismissed, so the listener registered by
			// ShowLocationWaitRunnable stops getting updates.
			osLocator.locationManager.removeUpdates(locationListener);

			osLocator.runOnUiThread(new DismissWaitRunnable(
					this));
		}

		// In pageLoad mode, "Success" searches at once. Otherwise the no-GPS alert appears when
		// the result is "NA" or either coordinate is empty, so "Error" with both coordinates set
		// does nothing.
		if (mode.equals("pageLoad")) {
			if (res.equalsIgnoreCase("Success")) {
				osLocator.startStoreSearch();
			}

			else if (res.equalsIgnoreCase("NA")
					|| osLocator.userLatitude.equals("")
					|| osLocator.userLongitude.equals("")) {

				osLocator.runOnUiThread(new NoGpsAlertRunnable(
						this));
			}
		}

		else if (mode.equals("reLoad")) {
			// In reLoad mode, "NA" clears the coordinates and searches without a location; "Error"
			// starts no search.
			if (res.equalsIgnoreCase("Success")) {
				osLocator.startStoreSearch();
			}

			else if (res.equalsIgnoreCase("NA")) {
				osLocator.userLatitude = osLocator.userLongitude = "";
				osLocator.startStoreSearch();
			}
		} else {
			// Any other mode centres the map on the current location, whatever the result.
			ActivityStoreLocator.centerOnCurrentLocation(osLocator);
		}

	}

	private String fetchLocation(String... params) {

		String view = "Error";

		try {

			mode = params[0];

			Context context = osLocator.context;

			locationListener = new LocationUpdateListener();

			provider = AppUtils
					.selectLocationProvider(osLocator.locationManager);

			// An empty provider name is treated like null: "NA" is returned before any dialog is
			// shown and before the sleep.
			if (provider == null || provider.equals("")) {

				view = "NA";
				return view;
			}

			// Posted to the UI thread because the dialog is shown there; location updates then
			// arrive during the five-second sleep that follows.
			osLocator.runOnUiThread(
					new ShowLocationWaitRunnable(this));

			/*
			 * Waits while location updates are received
			 */

			Thread.sleep(5000);

			view = "Success";

			return view;

		} catch (Exception e) {

		}
		return view;
	}

}
