/*
 * When an area code is stored, refills the mobile number field by joining the stored area code,
 * prefix and number; for example "904", "555" and "0123" give "9045550123". The field keeps its
 * text when no area code is stored. In both cases returnToVerification is then set and the
 * add-mobile view is shown.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.EditText;

import com.winndixie.rx.android.R;

final class MobileNumberConfirmListener implements
		View.OnClickListener {

	MobileNumberConfirmListener(ActivitySettingsAddEditMobileNumber activitySettingsAddEditMobileNumber) {
		this.parent = activitySettingsAddEditMobileNumber;
	}

	final com.sellerel.android.ActivitySettingsAddEditMobileNumber parent;

	public void onClick(View v) {
		if (!ActivitySettingsAddEditMobileNumber.mobileAreaCode.equals("")) {
			EditText mobileNumberField = (EditText) parent
					.findViewById(R.id.etUserMobileNumber);
			mobileNumberField.setText(ActivitySettingsAddEditMobileNumber.mobileAreaCode
					+ ActivitySettingsAddEditMobileNumber.mobilePrefix
					+ ActivitySettingsAddEditMobileNumber.mobileNumber);
		}

		ActivitySettingsAddEditMobileNumber.returnToVerification = true;
		parent.showAddMobileView();
	}
}
