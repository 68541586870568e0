/*
 * Add-button handler that opens ActivityDoctorsAddAppointment for a result with request code 3,
 * passing the doctor's id, name and reminder settings as extras.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class DoctorsAppointmentsAddClickListener implements View.OnClickListener {
	
	final ActivityDoctorsAppointments activity;
	DoctorsAppointmentsAddClickListener (final ActivityDoctorsAppointments activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context,ActivityDoctorsAddAppointment.class);
		intent.putExtra("customerDoctorID", activity.customerDoctorID);
		intent.putExtra("doctorFullName", activity.doctorFullName);
		// The boolean is sent as "1" or "0", the same on/off encoding that the settings screens
		// send as their first value.
		if(activity.reminderOn){
			intent.putExtra("reminderOn", "1");
		} else {
			intent.putExtra("reminderOn", "0");
		}
		// The map values are cast to String; a missing key gives a null extra.
		intent.putExtra("remindTimes", (String) activity.remindTimesMap.get("noofreminders"));
		intent.putExtra("remindDays", (String) activity.remindDaysMap.get("remindmebefore"));
		activity.startActivityForResult(intent,3);
	}

}
