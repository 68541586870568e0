/*
 * Dialog button handler that, on any button press, asks the doctor-management activity to fetch
 * its doctor list again.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class ConfirmDoctorListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityManageDoctors activity;
	
	ConfirmDoctorListener(ActivityManageDoctors activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.fetchDoctors();
	}
}
