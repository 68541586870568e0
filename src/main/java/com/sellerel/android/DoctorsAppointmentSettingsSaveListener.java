/*
 * Save-button handler for the appointment reminder settings. With the reminder checked, it
 * validates the day and count fields, then either shows the first error and focuses the field at
 * fault or builds a save request. With the reminder unchecked, it saves the off state from the
 * activity's stored values. The request goes into the static XmlRequestBuilder.responseText, and
 * ActivityHTTPRequest starts for a result with request code 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class DoctorsAppointmentSettingsSaveListener implements View.OnClickListener {
	
	private DoctorsAppointmentSettingsSaveListener(final ActivityDoctorsAppointmentSettings activity) {
		this.activity = activity;
	}
	
	DoctorsAppointmentSettingsSaveListener(final ActivityDoctorsAppointmentSettings activity, byte marker) {
		this(activity);
	}
	
	final ActivityDoctorsAppointmentSettings activity;
	
	public final void onClick(View view) {
		
		try {
			
			// Every invalid path assigns a message, so this null is never shown.
			String errorMessage = null;
			String remindDays;
			String remindTimes;
			String[] keys;
			String[] values;
			int remindDaysInt;
			int remindTimesInt;
			boolean isValid = true;
			
			if (activity.reminderToggle.isChecked()) {
				remindDays = activity.remindDaysField.getText().toString();
				remindTimes = activity.remindTimesField.getText().toString();
				if (remindDays.equals("")) {
					errorMessage = activity.context.getString(R.string.valRemindDaysDoctor);
					isValid = false;
					activity.remindDaysField.requestFocus();
				} else if (remindTimes.equals("") || remindTimes.equals("0") || remindTimes.equals("00")) {
					errorMessage = activity.context.getString(R.string.valRemindTimes);
					isValid = false;
					activity.remindTimesField.requestFocus();
				} else {
					try {
						remindDaysInt = Integer.parseInt(remindDays);
						remindTimesInt = Integer.parseInt(remindTimes);
						
						// Example: days 3 and times 5 give 5 > 4, so the message is filled with 4
						// and focus moves to the count field; times 4 would pass.
						if (remindTimesInt > (remindDaysInt + 1)) {
							//fill the placeholder in with remindDays + 1
							errorMessage = String.format(activity.context.getString(R.string.valDoctorApptSettings), new Object[]{remindDaysInt + 1});
							isValid=false;
							activity.remindTimesField.requestFocus();
						}
						
					} catch (NumberFormatException e) {
						errorMessage = activity.context.getString(R.string.valNumber);
						isValid=false;
						activity.remindDaysField.requestFocus();
					}
				}
				if (isValid) {
					keys = new String[]{"","","",""};
					// The values are re-read from the fields and sent in this order: the on flag
					// "1", then days, then count.
					values = new String[]{"1", activity.remindDaysField.getText().toString(), activity.remindTimesField.getText().toString()};
					// An empty customer doctor id is passed here, whereas
					// DoctorsAppointmentSettingsValidatedSaveListener passes
					// activity.customerDoctorId.
					XmlRequestBuilder.responseText = XmlRequestBuilder.saveDoctorAppointmentDetails("", keys, values);
					Intent intent = new Intent(activity.context,ActivityHTTPRequest.class);
					activity.startActivityForResult(intent, 0);
				} else {
					AppUtils.showError(activity.context, errorMessage);
				}
			} else {
				keys = new String[]{"","","",""};
				// With the reminder off, the stored remindDays and remindTimes are sent, so
				// anything typed into the disabled fields is dropped.
				values = new String[]{"0", activity.remindDays, activity.remindTimes};
				XmlRequestBuilder.responseText = XmlRequestBuilder.saveDoctorAppointmentDetails("", keys, values);
				Intent intent = new Intent(activity.context,ActivityHTTPRequest.class);
				activity.startActivityForResult(intent, 0);
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);
		}
	}

}
