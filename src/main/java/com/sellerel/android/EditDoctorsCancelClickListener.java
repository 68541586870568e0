/*
 * Dialog button handler that finishes the first add/edit doctor screen with RESULT_CANCELED and an
 * empty intent, without calling anything else on the activity.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class EditDoctorsCancelClickListener implements DialogInterface.OnClickListener {
	final ActivityDoctorsAddEdit1 activity;

	EditDoctorsCancelClickListener(ActivityDoctorsAddEdit1 a) {
		activity = a;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();

		activity.setResult(Activity.RESULT_CANCELED, intent);

		activity.finish();
	}
}
