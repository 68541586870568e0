package com.sellerel.android;

import android.view.View;

/**
 * Clears ActivityManagePrescriptions' search box; its watcher then restores the full list.
 */
final class ManagePrescriptionsClearSearchListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityManagePrescriptions activity;

	ManagePrescriptionsClearSearchListener(ActivityManagePrescriptions activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityManagePrescriptions.searchBox.setText("");
	}
}
