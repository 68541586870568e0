/*
 * Dialog button handler that calls toggleShowAll and then startHttpRequest on the appointments
 * activity, in that order.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAppointmentsDeleteConfirmListener implements DialogInterface.OnClickListener{
	
	final ActivityDoctorsAppointments activity;
	DoctorsAppointmentsDeleteConfirmListener (final ActivityDoctorsAppointments activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.toggleShowAll();
		activity.startHttpRequest();
	}

}
