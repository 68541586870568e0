/*
 * Save-button handler for one doctor's appointment reminder settings. It runs the same checks as
 * DoctorsAppointmentSettingsSaveListener plus a digits check through AppUtils.isNumeric, and
 * reports the first failure with focus on that field. Otherwise it builds a save request for
 * activity.customerDoctorId. The request text goes into the static XmlRequestBuilder.responseText,
 * and ActivityHTTPRequest starts for a result with request code 1.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class DoctorsAppointmentSettingsValidatedSaveListener implements View.OnClickListener {
	
	private DoctorsAppointmentSettingsValidatedSaveListener(final ActivityDoctorsAppointmentSettings activity) {
		this.activity = activity;
	}
	
	DoctorsAppointmentSettingsValidatedSaveListener(final ActivityDoctorsAppointmentSettings activity, byte marker) {
		this(activity);
	}
	
	final ActivityDoctorsAppointmentSettings activity;
	
	public final void onClick(View view) {
		
		try {
			
			String errorMessage = "";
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
				} else if (!AppUtils.isNumeric(remindDays)) {
					errorMessage = activity.context.getString(R.string.valRemindDaysDoctor);
					isValid = false;
					activity.remindDaysField.requestFocus();
				} else if (!AppUtils.isNumeric(remindTimes)) {
					errorMessage = activity.context.getString(R.string.valRemindTimes);
					isValid = false;
					activity.remindTimesField.requestFocus();
				} else {
					// Because of the isNumeric checks, the catch below is reached only for text
					// that isNumeric accepts but parseInt refuses, such as a digit string above
					// Integer.MAX_VALUE, if isNumeric allows one.
					try {
						remindDaysInt = Integer.parseInt(remindDays);
						remindTimesInt = Integer.parseInt(remindTimes);
						
						// Example: days 2 and times 4 give 4 > 3, so the message shows 3; times 3
						// would pass.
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
					// The values are the on flag "1", then the day and count texts read again from
					// the fields.
					values = new String[]{"1", activity.remindDaysField.getText().toString(), activity.remindTimesField.getText().toString()};
					XmlRequestBuilder.responseText = XmlRequestBuilder.saveDoctorAppointmentDetails(activity.customerDoctorId, keys, values);
					Intent intent = new Intent(activity.context,ActivityHTTPRequest.class);
					activity.startActivityForResult(intent, 1);
				} else {
					AppUtils.showError(activity.context, errorMessage);
				}
			} else {
				keys = new String[]{"","","",""};
				// When the reminder is unchecked, the stored remindDays and remindTimes are sent
				// with the flag "0", not the field contents.
				values = new String[]{"0", activity.remindDays, activity.remindTimes};
				XmlRequestBuilder.responseText = XmlRequestBuilder.saveDoctorAppointmentDetails(activity.customerDoctorId, keys, values);
				Intent intent = new Intent(activity.context,ActivityHTTPRequest.class);
				activity.startActivityForResult(intent, 1);
			}
		} catch (Exception e) {
			// Any other failure is recorded in ActivityError.lastError, and the error screen opens
			// with severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);
		}
	}

}
