/*
 * Submits the registration form's first name and date of birth to request a one-time code. It
 * first saves both values into static fields that the resend, validate and password steps reuse.
 * It then either alerts on a blank name, or builds a generate request and starts the HTTP activity
 * under the step-2 request code.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class RegisterSubmitListener
implements android.view.View.OnClickListener {

	final ActivityLoginMobileRegister activity;
	
	RegisterSubmitListener(ActivityLoginMobileRegister activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// The values are stored before validation, so they are overwritten even when the
		// blank-name alert is shown.
		ActivityLoginMobileRegister.pendingValueA = ((EditText) activity.findViewById(R.id.etFirstName)).getText().toString().trim();
		ActivityLoginMobileRegister.pendingValueB = activity.dateOfBirthView.getText().toString();
		if(((EditText)activity.findViewById(R.id.etFirstName)).getText().toString().trim().equals("")){
			AppUtils.showAlert(activity.context, R.string.valFirstName);
			((EditText)activity.findViewById(R.id.etFirstName)).requestFocus();
		}
		else{
			XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[] { activity.areaCode, activity.prefix, activity.lineNumber, ((EditText)activity.findViewById(R.id.etFirstName)).getText().toString().trim(), activity.dateOfBirthView.getText().toString(), "", "generate" });
			Intent myIntent = new Intent(activity.context, ActivityHTTPRequest.class);
			activity.startActivityForResult(myIntent, ActivityLoginMobileRegister.requestCodeStep2);
		}
	}
}
