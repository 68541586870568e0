/*
 * Empties the static search box of the overdue-prescriptions screen. With empty text,
 * PrescriptionSearchWatcher takes its blank branch and restores the full list.
 */
package com.sellerel.android;

import android.view.View;

final class OverduesClearSearchClickListener implements View.OnClickListener {
	
	final ActivityPrescriptionsViewOverdues activity;

	OverduesClearSearchClickListener(ActivityPrescriptionsViewOverdues activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ActivityPrescriptionsViewOverdues.searchBox.setText("");
	}

}
