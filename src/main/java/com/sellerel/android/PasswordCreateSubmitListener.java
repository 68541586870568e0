/*
 * Checks the new and confirmation passwords in order. When all checks pass, it sends a
 * changeSellerelPassword request in "reset" mode, built from the activity's phone parts, date of
 * birth, first name and the trimmed password, and starts ActivityHTTPRequest with request code 0.
 * The checks stop at the first failure, which sets the message shown by showError and moves focus
 * to the field at fault.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PasswordCreateSubmitListener implements View.OnClickListener {

	final ActivityChangePasswordCreatePassword activity;
	
	PasswordCreateSubmitListener(ActivityChangePasswordCreatePassword activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {

		// A null name or birth date becomes an empty string, so the request array never holds null
		// for either.
		if(this.activity.firstName == null) this.activity.firstName = "";
		if(this.activity.dateOfBirth == null) this.activity.dateOfBirth = "";
		EditText etPassword = (EditText) this.activity.findViewById(R.id.etCreatePassword);
		EditText etConfirmPassword = (EditText) this.activity.findViewById(R.id.etConfirmPassword);
		Boolean isValid = true;
		String val = "";

		// Check for password
		if (etPassword.getText().toString().trim().equals("")){
			isValid = false;
			val = this.activity.context.getString(R.string.valPasswordMand);
			etPassword.requestFocus();
		} else if (AppUtils.isValidPassword(etPassword.getText().toString()) == false){
			isValid = false;
			val = this.activity.context.getString(R.string.valPasswordFormat);
			etPassword.setText("");
			etConfirmPassword.setText("");
			etPassword.requestFocus();
		} else if (etConfirmPassword.getText().toString().equals("")){
			isValid = false;
			val = this.activity.context.getString(R.string.valConfirmPassword);
			etConfirmPassword.requestFocus();
		} else if (etPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim()) == false)
		{
			etPassword.setText("");
			etConfirmPassword.setText("");
			etPassword.requestFocus();
			isValid = false;
			val = this.activity.context.getString(R.string.valPasswordMatch);
		}

		// Check validation
		if (isValid){
			XmlRequestBuilder.responseText = XmlRequestBuilder.changeSellerelPassword(new String[]{this.activity.phoneNumberPart1, this.activity.phoneNumberPart2, this.activity.phoneNumberPart3,
					this.activity.dateOfBirth, this.activity.firstName, etPassword.getText().toString().trim(), "", "reset"});
			Intent i = new Intent(this.activity.context, ActivityHTTPRequest.class);
			this.activity.startActivityForResult(i, 0);
		} else {
			AppUtils.showError(this.activity.context, val);
		}

	}
	
}
