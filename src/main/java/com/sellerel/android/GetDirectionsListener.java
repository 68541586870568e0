package com.sellerel.android;

import android.view.View;

/**
 * Get-directions button: hands the typed start address to the activity, which checks it
 * and opens the directions.
 */
final class GetDirectionsListener implements View.OnClickListener {

	final ActivityMapTextualDirections activity;

	GetDirectionsListener(ActivityMapTextualDirections activityIn, byte unused) {
		this.activity = activityIn;
	}

	@Override
	public final void onClick(View v) {
		this.activity.openDirections(this.activity.addressField.getText().toString());
	}
}
