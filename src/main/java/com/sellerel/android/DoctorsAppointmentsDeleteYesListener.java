/*
 * Yes-button handler for the appointment delete confirmation: it puts a delete request for the
 * chosen appointment id into the static XmlRequestBuilder.responseText and starts
 * ActivityHTTPRequest for a result with request code 2.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

final class DoctorsAppointmentsDeleteYesListener implements DialogInterface.OnClickListener{
	
	final DoctorsAppointmentsDeleteClickListener parent;
	final int position;
	DoctorsAppointmentsDeleteYesListener (final DoctorsAppointmentsDeleteClickListener parent, final int position) {
		this.parent = parent;
		this.position = position;
	}
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// position is the row index taken from the clicked view's id, so appointmentIds must
			// still match the rows that were shown when the dialog opened.
			XmlRequestBuilder.responseText = XmlRequestBuilder.deleteDoctorAppointment(parent.activity.appointmentIds[position]);
			Intent intent = new Intent(parent.activity.context,ActivityHTTPRequest.class);
			parent.activity.startActivityForResult(intent, 2);
		} catch (Exception e) {
			// Failures open the error screen with severity 0 after being stored in
			// ActivityError.lastError.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(parent.activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			parent.activity.startActivity(intent);
		}
	}

}
