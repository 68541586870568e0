/*
 * Runs a view's click action when its focus changes while it is pressed; both gaining and losing
 * focus count, since hasFocus is not checked.
 */
package com.sellerel.android;

import android.view.View;

class FoursquareRowFocusClickListener implements View.OnFocusChangeListener {

	FoursquareRowFocusClickListener(ActivityPharmacyDetailsFoursquare actvt) {
		activity = actvt;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (v.isPressed()) {
			v.performClick();
		}
	}

	final ActivityPharmacyDetailsFoursquare activity;
}
