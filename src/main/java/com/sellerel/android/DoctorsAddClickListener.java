/*
 * Opens the first add/edit doctor screen for a result, with request code 2.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class DoctorsAddClickListener implements View.OnClickListener {
	final ActivityDoctors activity;

	DoctorsAddClickListener(ActivityDoctors a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, ActivityDoctorsAddEdit1.class);

		activity.startActivityForResult(intent, 2);
	}
}
