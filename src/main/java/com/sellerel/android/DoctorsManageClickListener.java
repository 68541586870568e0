/*
 * Opens the doctor management screen for a result with request code 7, applying the slide
 * transition right after the start.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.winndixie.rx.android.R;

final class DoctorsManageClickListener implements View.OnClickListener {
	final ActivityDoctors activity;

	DoctorsManageClickListener(ActivityDoctors a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, ActivityManageDoctors.class);

		activity.startActivityForResult(intent, 7);

		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
