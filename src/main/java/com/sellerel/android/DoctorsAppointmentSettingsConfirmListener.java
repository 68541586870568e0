/*
 * Dialog button handler that marks the appointment settings as changed in the static
 * XmlRequestBuilder.settingsChanged, then finishes the settings activity with RESULT_OK.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

final class DoctorsAppointmentSettingsConfirmListener implements DialogInterface.OnClickListener{
	
	final ActivityDoctorsAppointmentSettings activity;
	
	DoctorsAppointmentSettingsConfirmListener(final ActivityDoctorsAppointmentSettings activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		try {
    	   // The flag is set before finish, so it is already true when any screen resumes after
    	   // this one.
    	   XmlRequestBuilder.settingsChanged = true;
    	   Intent data = new Intent();
	       activity.setResult(Activity.RESULT_OK,data);
	       activity.finish();
    } catch (Exception e) {
		// Failures go to the error screen with severity 0 through the static
		// ActivityError.lastError.
		ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
		Intent intent = new Intent(activity.context, ActivityError.class);
		intent.putExtra("severity", 0);
		activity.startActivity(intent);
	}
	}

}
