/*
 * Delete-icon click handler for an appointment row. It reads the row index from the clicked view's
 * id, trims the row's text to the date part and asks for confirmation; the Yes handler carries the
 * row index.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class DoctorsAppointmentsDeleteClickListener implements View.OnClickListener {
	
	private DoctorsAppointmentsDeleteClickListener(final ActivityDoctorsAppointments activity) {
		this.activity = activity;
	}
	
	DoctorsAppointmentsDeleteClickListener(final ActivityDoctorsAppointments activity, byte marker) {
		this(activity);
	}
	
	final ActivityDoctorsAppointments activity;
	
	public final void onClick(View v) {
		try {
			// The view id serves as the index into appointmentDateTimes, and later into
			// appointmentIds, so each delete view's id must equal its row position.
			int position = v.getId();
			// Removes the space plus the strDeleteLine text that is appended to the row label.
			String appointmentDate = activity.appointmentDateTimes[position].toString().replace(" " + activity.context.getString(R.string.strDeleteLine),"");
			// Everything from " at" onward is dropped, so "X at Y" becomes "X"; text without " at"
			// is used whole.
			int atPosition = appointmentDate.indexOf(" at");
			if(atPosition != -1){
				appointmentDate = appointmentDate.substring(0,appointmentDate.indexOf(" at"));
			}
			String confirmationMessage = String.format(activity.context.getString(R.string.confDoctorAppointmentDelete),appointmentDate);
			AlertDialog dialog = AppUtils.buildErrorDialog(activity.context, confirmationMessage);
			// setButton and setButton2 put the Yes and No handlers on the dialog's first and
			// second buttons.
			dialog.setButton(activity.context.getString(R.string.btnYes), new DoctorsAppointmentsDeleteYesListener(this,position));
			dialog.setButton2(activity.context.getString(R.string.btnNo), new DoctorsAppointmentsDeleteNoListener(this));
			dialog.show();
		} catch (Exception e) {
			// Failures are recorded in ActivityError.lastError, and the error screen opens with
			// severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);
		}
	}

}
