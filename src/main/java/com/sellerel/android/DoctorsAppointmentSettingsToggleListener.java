/*
 * Checkbox click handler that enables the reminder day and count fields when the box is checked
 * and disables them when it is not.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class DoctorsAppointmentSettingsToggleListener implements View.OnClickListener {
	
	private DoctorsAppointmentSettingsToggleListener(final ActivityDoctorsAppointmentSettings activity) {
		this.activity = activity;
	}
	
	DoctorsAppointmentSettingsToggleListener(final ActivityDoctorsAppointmentSettings activity, byte marker) {
		this(activity);
	}
	
	final ActivityDoctorsAppointmentSettings activity;
	
	public final void onClick(View view) {
		
		try {
			
			// Only setEnabled is called; focusability stays as it was last set, for example false
			// after a restore with the reminder off.
			if (!activity.reminderToggle.isChecked()) {
				activity.remindDaysField.setEnabled(false);
				activity.remindTimesField.setEnabled(false);
			} else {
				activity.remindDaysField.setEnabled(true);
				activity.remindTimesField.setEnabled(true);
			}
		} catch (Exception e) {
			// Failures are stored in ActivityError.lastError, and the error screen opens with
			// severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);
		}
	}

}
