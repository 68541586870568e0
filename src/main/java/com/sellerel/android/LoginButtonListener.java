/*
 * Validates the login form and starts a login request in one of two modes, mobile number or
 * pharmacy username. It first saves the username and the split phone number, then checks the
 * fields of the mode whose radio is checked. Failures show an alert and focus the bad field;
 * success stores the built request in the static responseText and runs a LoginTask.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class LoginButtonListener implements View.OnClickListener {
	final ActivityLoginMain activity;

	LoginButtonListener(ActivityLoginMain activityLoginMain) {
		activity = activityLoginMain;
	}

	public final void onClick(View v) {
		// Saved before any validation, whichever mode is chosen.
		XmlRequestBuilder.pendingUserName = activity.usernameField.getText().toString();
		AppUtils.saveEncrypted(activity.context, "username", XmlRequestBuilder.pendingUserName);
		String areaCode = "";
		String prefix = "";
		String suffix = "";
		String s = activity.phoneField.getText().toString();

		// A number is split only at exactly ten characters; "1234567890" gives "123", "456" and
		// "7890". Any other length stores three empty strings.
		if(s != null && !s.equalsIgnoreCase("") && s.length() == 10){
			areaCode = areaCode + s.charAt(0) + s.charAt(1) + s.charAt(2);
			prefix = prefix + s.charAt(3) + s.charAt(4) + s.charAt(5);
			suffix = suffix + s.charAt(6) + s.charAt(7) + s.charAt(8) + s.charAt(9);
		}

		AppUtils.saveEncrypted(activity.context, "mobileareacode", areaCode);
		AppUtils.saveEncrypted(activity.context, "mobileprefix", prefix);
		AppUtils.saveEncrypted(activity.context, "mobilenumber", suffix);
		// Stored as the text "true" or "false".
		AppUtils.saveEncrypted(activity.context, "isnumbershared", String.valueOf(ActivityLoginMain.launchPending));

		// Checks run in this order, and only the first failure is reported.
		if(activity.mobileUserRadio.isChecked()){
			if(activity.phoneField.length() != 10){
				AppUtils.showAlert(activity.context, R.string.valPhoneNumber);
				activity.phoneField.requestFocus();
			}else if(!ActivityLoginMain.processing){
				AppUtils.showError(activity.context, "The Mobile number is not registered");
				activity.phoneField.requestFocus();
			}else if(activity.storePasswordField.getText().toString().trim().equalsIgnoreCase("")){
				AppUtils.showAlert(activity.context, R.string.valPasswordMand);
				activity.storePasswordField.requestFocus();
			}else if(ActivityLoginMain.launchPending && activity.firstNameField.getText().toString().trim().equalsIgnoreCase("")){
				AppUtils.showAlert(activity.context, R.string.valFirstName);
				activity.firstNameField.requestFocus();
			}else{

				// Outside launchPending, date of birth and first name are sent as empty strings.
				if(ActivityLoginMain.launchPending){
					activity.dateOfBirth = activity.dobText.getText().toString();
					activity.firstName = activity.firstNameField.getText().toString().trim();
				}else{
					activity.dateOfBirth = "";
					activity.firstName = "";
				}

				// With remember unchecked, any earlier saved name and date are overwritten with
				// empty strings.
				if(activity.remember.isChecked()){
					AppUtils.saveEncrypted(activity.context, "firstnamesharedmobile", activity.firstName);
					AppUtils.saveEncrypted(activity.context, "dobsharedmobile", activity.dateOfBirth);
				}else{
					AppUtils.saveEncrypted(activity.context, "firstnamesharedmobile", "");
					AppUtils.saveEncrypted(activity.context, "dobsharedmobile", "");
				}
				
				AppUtils.saveEncrypted(activity.context, "storesignedup", String.valueOf(XmlRequestBuilder.useSellerelAuthentication));

				String recordType = "existing";

				// Eight fields in fixed order: area code, prefix, suffix, first name, date of
				// birth, trimmed password, an empty field, and the record type "existing".
				String[] loginData = new String[]{
						areaCode,
						prefix,
						suffix,
						activity.firstName,
						activity.dateOfBirth,
						activity.storePasswordField.getText().toString().trim(),
						"",
						recordType
				};

				// Shown only when the dialog exists and is not already visible.
				if((activity.progressDialog != null) && !activity.progressDialog.isShowing()){
					activity.progressDialog.show();
				}

				// The request must be stored before the task runs; both modes use LoginTask with
				// argument 2.
				XmlRequestBuilder.responseText = XmlRequestBuilder.sellerelAuthenticate(loginData);
				new LoginTask(activity, 2).execute();
			}
		}else if(activity.usernameRadio.isChecked()){
			// Only the username branch catches exceptions; on failure it records an ErrorReport
			// and opens ActivityError with severity 0.
			try{
				if(activity.usernameField.getText().toString().trim().equals("")){
					AppUtils.showAlert(activity.context, R.string.valUserNameMand);
					activity.usernameField.requestFocus();
				}else if(activity.pharmacyPasswordField.getText().toString().trim().equals("")){
					AppUtils.showAlert(activity.context, R.string.valPasswordMand);
					activity.pharmacyPasswordField.requestFocus();
				}else{
					AppUtils.saveEncrypted(activity.context, "storesignedup", String.valueOf(XmlRequestBuilder.useSellerelAuthentication));
					if((activity.progressDialog != null) && !activity.progressDialog.isShowing()){
						activity.progressDialog.show();
					}
					XmlRequestBuilder.responseText = XmlRequestBuilder.authenticate(
							activity.usernameField.getText().toString().trim(),
							activity.pharmacyPasswordField.getText().toString().trim(),
							"");
					new LoginTask(activity, 2).execute();
				}
			}catch(Exception e){
				ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
				Intent errorDialogIntent = new Intent(activity.context, ActivityError.class);
				errorDialogIntent.putExtra("severity", 0);
				activity.startActivity(errorDialogIntent);
			}
		}
	}
}
