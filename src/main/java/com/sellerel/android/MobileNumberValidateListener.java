/*
 * Checks the mobile number typed on the settings screen and, if it passes, starts a quick sign-up.
 * The trimmed text must be exactly 10 characters long. Its 3-3-4 chunks are compared with the
 * stored area code, prefix and number, and a full match is rejected as unchanged. A passing number
 * is split into the same chunks for XmlRequestBuilder.quickSignup, whose result goes to
 * responseText before ActivityHTTPRequest starts under request code 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class MobileNumberValidateListener implements
		View.OnClickListener {

	MobileNumberValidateListener(ActivitySettingsAddEditMobileNumber activitySettingsAddEditMobileNumber) {
		this.parent = activitySettingsAddEditMobileNumber;
	}

	final com.sellerel.android.ActivitySettingsAddEditMobileNumber parent;

	/*
	 * Method to validate sign up
	 */
	public void onClick(View v) {

		EditText mobileNumberField = (EditText) parent
				.findViewById(R.id.etUserMobileNumber);

		String mobileVal = mobileNumberField.getText().toString().trim();
		String eny = "";
		Boolean valDrive = true;

		// The first chunk is built only for 10-character input, so these charAt calls stay in
		// range; for any other length eny stays empty.
		if (mobileVal.length() == 10) {
			eny += mobileVal.charAt(0) + "" + mobileVal.charAt(1) + ""
					+ mobileVal.charAt(2);
		}

		// The trimmed text is measured, so leading or trailing spaces do not count toward the 10.
		if (!(mobileVal.length() == 10)) {
			AppUtils.showError(parent.appContext,
					parent.appContext.getString(R.string.valMobileNumber));
			valDrive = false;
		} else if (eny.equalsIgnoreCase(ActivitySettingsAddEditMobileNumber.mobileAreaCode)) {

			eny = mobileVal.charAt(3) + "" + mobileVal.charAt(4) + ""
					+ mobileVal.charAt(5);
			if (eny.equalsIgnoreCase(ActivitySettingsAddEditMobileNumber.mobilePrefix)) {

				eny = mobileVal.charAt(6) + "" + mobileVal.charAt(7) + ""
						+ mobileVal.charAt(8) + "" + mobileVal.charAt(9);
				if (eny.equalsIgnoreCase(ActivitySettingsAddEditMobileNumber.mobileNumber)) {
					AppUtils.showError(
							parent.appContext,
							parent.appContext
									.getString(R.string.valMobileSignUpNoChange));
					valDrive = false;
				}
			}
		}

		if (valDrive) {
			String str = mobileNumberField.getText().toString().trim();
			
			
			 // The array holds "1", then the area code, prefix and line number chunks, followed by
			 // five empty strings.
			 XmlRequestBuilder.responseText =	XmlRequestBuilder.quickSignup(new String[] {"1", str.charAt(0) + "" + str.charAt(1) + ""+
						str.charAt(2),str.charAt(3) + "" +str.charAt(4) + "" +str.charAt(5), str.charAt(6) + "" +
								str.charAt(7) + "" +	str.charAt(8) + "" + str.charAt(9),"","" ,"", "", ""});
			
			Intent httpRequest = new Intent(parent.appContext,
					ActivityHTTPRequest.class);
			parent.startActivityForResult(httpRequest, 0);
			
			
		}
	}
}
