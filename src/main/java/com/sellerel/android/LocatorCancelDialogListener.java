/*
 * Dialog button handler that turns off geo acceptance, clears both user coordinates and reruns the
 * store search without a location.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class LocatorCancelDialogListener implements
		DialogInterface.OnClickListener {

	LocatorCancelDialogListener(ActivityStoreLocator activityStoreLocator) {
		this.outer = activityStoreLocator;

	}

	final ActivityStoreLocator outer;

	public void onClick(DialogInterface dialog, int which) {
		outer.geoAccepted = false;
		outer.userLatitude = outer.userLongitude = "";
		outer.startStoreSearch();
	}
}
