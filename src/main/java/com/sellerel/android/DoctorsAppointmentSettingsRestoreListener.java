/*
 * Restore-button handler that resets the reminder controls to the values stored on the activity.
 * remindOn decides the checkbox and whether both fields are enabled and focusable, and the stored
 * day and count texts then replace whatever was typed.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class DoctorsAppointmentSettingsRestoreListener implements View.OnClickListener {
	
	private DoctorsAppointmentSettingsRestoreListener(final ActivityDoctorsAppointmentSettings activity) {
		this.activity = activity;
	}
	
	DoctorsAppointmentSettingsRestoreListener(final ActivityDoctorsAppointmentSettings activity, byte marker) {
		this(activity);
	}
	
	final ActivityDoctorsAppointmentSettings activity;
	
	public final void onClick(View view) {
		
		try {
			
			// Only "1", compared ignoring case, means on; any other value, such as "0", restores
			// the off state. A null remindOn throws and lands in the catch below.
			if (activity.remindOn.equalsIgnoreCase("1")) {
				activity.reminderToggle.setChecked(true);
				activity.remindDaysField.setEnabled(true);
				activity.remindDaysField.setFocusable(true);
				activity.remindTimesField.setEnabled(true);
				activity.remindTimesField.setFocusable(true);
			} else {
				//If the reminder is off, uncheck the checkbox and disable the text boxes
				activity.reminderToggle.setChecked(false);
				activity.remindDaysField.setEnabled(false);
				activity.remindDaysField.setFocusable(false);
				activity.remindTimesField.setEnabled(false);
				activity.remindTimesField.setFocusable(false);
			}
			// The texts are restored in both branches, so disabled fields still show the stored
			// values.
			activity.remindDaysField.setText(activity.remindDays);
			activity.remindTimesField.setText(activity.remindTimes);
			
		} catch (Exception e) {
			// Failures go to the error screen with severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);
		}
	}

}
