/*
 * Resets the quick-refill form. It empties the prescription number, its id, the three phone-number
 * parts and the formatted phone number, and blanks both input fields. Any exception is stored in
 * ActivityError.lastError, and the error screen opens with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class ClearRefillClickListener implements View.OnClickListener {
	
	final ActivityQuickRefill activity;

	private ClearRefillClickListener(ActivityQuickRefill activity) {
		super();
		this.activity = activity;
	}

	ClearRefillClickListener(ActivityQuickRefill activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onClick(View arg0) {
		try {
			activity.rxNumber = "";
			activity.rxNumberId = "";
			activity.rxNumberField.setText("");
			// These three fields hold the 3-3-4 digit groups of the contact number that
			// RefillSubmitClickListener fills in. Clearing them stops an old number from going
			// into the next request.
			activity.rxNumber2 = ""; activity.rxNumber3 = ""; activity.rxNumberText = "";
			activity.phoneNumber = "";
			activity.homePhoneField.setText("");
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);	
		}
		
	}

}
