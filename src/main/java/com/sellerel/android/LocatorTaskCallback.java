/*
 * Validatable whose check refreshes the given PharmacyMapOverlay and returns true in every case.
 */
package com.sellerel.android;

import com.sellerel.android.utils.PharmacyMapOverlay;
import com.sellerel.android.utils.Validatable;

final class LocatorTaskCallback implements Validatable {
	LocatorTaskCallback(ActivityStoreLocator activityStoreLocator,
			PharmacyMapOverlay p) {
		this.outer = activityStoreLocator;
		outer1 = p;
	}

	final ActivityStoreLocator outer;
	final PharmacyMapOverlay outer1;

	public boolean isValid() {
		this.outer1.refresh();
		return true;
	}
}
