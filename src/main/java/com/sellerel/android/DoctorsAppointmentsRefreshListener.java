/*
 * Click handler that calls toggleShowAll on the appointments activity and does nothing else.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorsAppointmentsRefreshListener implements View.OnClickListener{
	
	final ActivityDoctorsAppointments activity;
	DoctorsAppointmentsRefreshListener (final ActivityDoctorsAppointments activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.toggleShowAll();
	}

}
