/*
 * Dialog button handler that finishes the appointment settings activity with RESULT_OK and an
 * empty Intent, the same exit that DoctorsAppointmentSettingsConfirmListener uses.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;

final class DoctorsAppointmentSettingsOkListener implements DialogInterface.OnClickListener{
	
	final ActivityDoctorsAppointmentSettings activity;
	
	DoctorsAppointmentSettingsOkListener(final ActivityDoctorsAppointmentSettings activity) {
		this.activity = activity;
	}
	
	/**
	 * Closes with RESULT_OK without touching XmlRequestBuilder.settingsChanged. The pressed button is
	 * not checked.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		try { 
			Intent data = new Intent();
			activity.setResult(Activity.RESULT_OK,data);
			activity.finish();                 
		} catch (Exception e) {
			// Any exception from setResult or finish is stored in ActivityError.lastError, and the
			// error screen opens with severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);
		}
	}

}
