package com.sellerel.android;

import android.view.View;

final class EditDoctorsSaveClickListener implements View.OnClickListener {
	final ActivityDoctorsAddEdit1 activity;

	EditDoctorsSaveClickListener(ActivityDoctorsAddEdit1 a) {
		activity = a;
	}

	@Override
	public final void onClick(View v) {
		// Saving is left entirely to the activity's validateAndProceed.
		activity.validateAndProceed();
	}
}
