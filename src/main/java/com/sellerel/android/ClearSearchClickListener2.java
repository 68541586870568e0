package com.sellerel.android;

import android.view.View;

final class ClearSearchClickListener2 implements View.OnClickListener {
	
	final ActivityPrescriptionsViewOverdues activity;

	ClearSearchClickListener2(ActivityPrescriptionsViewOverdues activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Empties the static search box, so any text watcher on it sees an empty string.
		ActivityPrescriptionsViewOverdues.searchBox.setText("");
	}

}
