/*
 * Validates the guest user details form when submit is clicked. Checks run in a fixed order and
 * stop at the first failure, which moves focus to that field and shows its message through
 * AppUtils.showError. If every check passes, the values are copied into static fields of
 * XmlRequestBuilder. The activity then either finishes with RESULT_OK, when opened from review
 * details, or goes on to pharmacy selection.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class UserDetailsSubmitListener implements View.OnClickListener{

	final ActivityTransferRxUserDetails activity;

	UserDetailsSubmitListener(final ActivityTransferRxUserDetails activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		boolean checkAll = true;
		String errorMessage = "";

		final EditText textbox1 = (EditText) activity.findViewById(R.id.etGuestUserFirstName);
		final EditText textbox2 = (EditText) activity.findViewById(R.id.etGuestUserLastName);
		final EditText textbox5 = (EditText) activity.findViewById(R.id.etGuestUserMobileNumber);


		// A blank first name is checked first, and every other check sits in the else branch, so
		// each click picks at most one message.
		if (textbox1.getText().toString().trim().equals("")) {
			errorMessage = activity.context.getString(R.string.valFirstName);
			checkAll = false;
			textbox1.requestFocus();
		}
		else {
			if (!AppUtils.isValidPersonName(textbox1.getText().toString())) {
				errorMessage = activity.context.getString(R.string.valFirstNameValid);
				checkAll = false;
				textbox1.requestFocus();
			}					 	
			else if (textbox2.getText().toString().trim().equals("")) {
				errorMessage = activity.context.getString(R.string.valLastName);
				checkAll = false;
				textbox2.requestFocus();
			}
			else if (!AppUtils.isValidPersonName(textbox2.getText().toString())) {
				errorMessage = activity.context.getString(R.string.valLastNameValid);
				checkAll = false;
				textbox2.requestFocus();
			} 
			else if (activity.dobDisplay.getText().toString().equalsIgnoreCase(activity.context.getString(R.string.lbClickHere))||activity.dobDisplay.getText().toString().equalsIgnoreCase("")) {
				errorMessage = activity.context.getString(R.string.valBirthDate);
				checkAll = false;
				activity.dobDisplay.requestFocus();
			}
			else if (textbox5.getText().toString().trim().equals("")) {
				errorMessage = activity.context.getString(R.string.valPhoneNumber);
				checkAll = false;
				textbox5.requestFocus();
			}
			else if (textbox5.length()!= 10) {
				errorMessage = activity.context.getString(R.string.valPhoneNumber);
				checkAll = false;
				textbox5.requestFocus();
			}
			else {	
				errorMessage = "";	
				checkAll = true;	
			}
		}

		if (checkAll) {
			XmlRequestBuilder.firstName = textbox1.getText().toString();
			XmlRequestBuilder.lastName = textbox2.getText().toString();
			XmlRequestBuilder.userDateOfBirth = activity.dobDisplay.getText().toString().trim();
			// Only reached with a 10-character value; for example 1234567890 gives area code 123,
			// prefix 456 and line number 7890.
			String mobileNumber = textbox5.getText().toString();
			// Split the 10-digit number into area code, prefix and line number
			XmlRequestBuilder.userPhoneAreaCode = ""+mobileNumber.charAt(0)+mobileNumber.charAt(1)+mobileNumber.charAt(2);
			XmlRequestBuilder.userPhonePrefix = ""+mobileNumber.charAt(3)+mobileNumber.charAt(4)+mobileNumber.charAt(5);
			XmlRequestBuilder.userPhoneNumber = ""+mobileNumber.charAt(6)+mobileNumber.charAt(7)+mobileNumber.charAt(8)+mobileNumber.charAt(9);

			// Returns to the caller with RESULT_OK when opened from review details; otherwise
			// opens the next step of the flow.
			if (activity.fromReviewDetails) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			else {
				Intent x = new Intent(activity.context, ActivityTransferRxSelectPharmacy.class);
				activity.startActivity(x);
			}
		} 
		else {
			AppUtils.showError(activity.context, errorMessage);
		}
	}
}
