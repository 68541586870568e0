/*
 * Dialog button handler that asks the doctors activity to run fetchDoctors again.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsRefreshClickListener implements DialogInterface.OnClickListener {
	final ActivityDoctors activity;

	DoctorsRefreshClickListener(ActivityDoctors a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.fetchDoctors();
	}
}
