/*
 * Clears the shared static search box, which also fires any text watchers attached to it with
 * empty text.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorsSearchClearClickListener implements View.OnClickListener {
	final ActivityDoctors activity;

	DoctorsSearchClearClickListener(ActivityDoctors a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		ActivityDoctors.searchBox.setText("");
	}
}
