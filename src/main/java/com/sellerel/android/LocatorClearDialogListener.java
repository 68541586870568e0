/*
 * Dismisses the dialog, clears the user coordinates and starts a store search. geoAccepted is set
 * to false only after startStoreSearch has been called.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class LocatorClearDialogListener implements
		DialogInterface.OnClickListener {
	LocatorClearDialogListener(
			ActivityStoreLocator activityStoreLocator) {
		this.outer = activityStoreLocator;
	}

	final ActivityStoreLocator outer;

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// clears the user location information
		outer.userLatitude = outer.userLongitude = "";
		outer.startStoreSearch();
		outer.geoAccepted = false;
	}
}
