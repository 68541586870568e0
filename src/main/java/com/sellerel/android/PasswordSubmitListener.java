/*
 * Validates a new password and its confirmation on the registration screen, then sends the
 * authentication request. On success it stores the built request in XmlRequestBuilder.responseText
 * and starts the HTTP request activity for a result under the step-4 request code; on failure it
 * shows a single error message.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PasswordSubmitListener
implements android.view.View.OnClickListener {

	final ActivityLoginMobileRegister activity;
	final EditText passwordField, verifyField;
	
	PasswordSubmitListener(ActivityLoginMobileRegister activity, EditText passwordfield, EditText verifyfield) {
		this.activity = activity;
		this.passwordField = passwordfield;
		this.verifyField = verifyfield;
	}
	
	@Override
	public final void onClick(View v) {
		String errorMessage = null;
		boolean success = false;
		// Checks run in order and the first failure wins: blank password, bad format, empty
		// confirmation, then a mismatch after both are trimmed.
		if(passwordField.getText().toString().trim().equals("")){
			errorMessage=activity.context.getString(R.string.valPasswordMand);
			passwordField.requestFocus();
		}
		else if(!AppUtils.isValidPassword(passwordField.getText().toString())){
			errorMessage=activity.context.getString(R.string.valPasswordFormat);				
			// A bad format or a mismatch clears both fields so both must be retyped; the other
			// failures keep the text and only move focus.
			passwordField.setText("");
			verifyField.setText("");
			passwordField.requestFocus();
		}
		else if(verifyField.getText().toString().equals("")){				
			errorMessage=activity.context.getString(R.string.valConfirmPassword);
			verifyField.requestFocus();
		}
		else if(!passwordField.getText().toString().trim().equals(verifyField.getText().toString().trim())){				
			passwordField.setText("");					
			verifyField.setText("");
			passwordField.requestFocus();
			errorMessage=activity.context.getString(R.string.valPasswordMatch);
		}
		else{
			success = true;
		}
		
		if (success) {
			// The request carries the phone parts, the first name and date of birth saved by the
			// submit step, the trimmed password, the trimmed code from the OTP field and the mode
			// "new".
			XmlRequestBuilder.responseText = XmlRequestBuilder.sellerelAuthenticate(new String[] { activity.areaCode, activity.prefix, activity.lineNumber, ActivityLoginMobileRegister.pendingValueA, ActivityLoginMobileRegister.pendingValueB, passwordField.getText().toString().trim(), ((EditText)activity.findViewById(R.id.etOTP)).getText().toString().trim(), "new" });
			Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(myIntent, ActivityLoginMobileRegister.requestCodeStep4);
		}
		else {
			AppUtils.showError(activity.context, errorMessage);
		}
	}
}
