package com.sellerel.android;

import static com.sellerel.android.ActivityTransferRxSignIn.signInActive;
import static com.sellerel.android.ActivityTransferRxSignIn.signInPending;
import static com.sellerel.android.utils.XmlRequestBuilder.useSellerelAuthentication;
import static com.sellerel.android.utils.XmlRequestBuilder.responseText;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class SignInSubmitListener implements View.OnClickListener{
	/**
	 * Contains the behavior to be executed when the user taps the sign-in button.
	 * The code below validates the fields for correct input.
	 * If the inputs are valid, then it makes a HTTP request.
	 */
	final ActivityTransferRxSignIn signIn;
	
	SignInSubmitListener (ActivityTransferRxSignIn signIn) {
		this.signIn = signIn;
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, which alerts and moves focus to
	 * that field.
	 */
	@Override
	public final void onClick(View v) {
		/*
		 * useSellerelAuthentication is true when the mobile number sign-in option is selected
		 */
		if (useSellerelAuthentication) {
			/*
			 * A valid phone number is 10 characters long.
			 */
			if (signIn.customerPhoneField.length() != 10) {
				// Exactly 10 characters are required, and the charAt(0) to charAt(9) calls below
				// depend on it.
				AppUtils.showAlert(signIn.appContext, R.string.valPhoneNumber);
				signIn.customerPhoneField.requestFocus();

			//Else-if the mobile number is not registered
			} else if (!signInPending) {
				// A valid length is not enough: this path also needs signInPending set, or the
				// not-registered alert shows.
				AppUtils.showAlert(signIn.appContext, R.string.alertMobileNumberNotRegistered);
				signIn.customerPhoneField.requestFocus();

			//Else-if the password field is empty
			} else if (signIn.storedPasswordField.getText().toString().trim().equalsIgnoreCase("")) {
				AppUtils.showAlert(signIn.appContext, R.string.valPasswordMand);
				signIn.storedPasswordField.requestFocus();

			//Else-if signInActive is true and the first name field is empty	
			} else if (signInActive
					&& signIn.firstNameField.getText().toString().trim().equalsIgnoreCase("")) {				

						// The first name is required only when signInActive is set.
						AppUtils.showAlert(signIn.appContext, R.string.valFirstName);
						signIn.firstNameField.requestFocus();

			} else {
				/*
				 * This is where we form and execute the login request after
				 * all the text fields are valid
				 */
				String banm = signIn.customerPhoneField.getText().toString();
				// 3-3-4 split: "9045551234" gives "904", "555" and "1234".
				String customerPhone1 = "" + banm.charAt(0) + banm.charAt(1)
						+ banm.charAt(2);
				String customerPhone2 = "" + banm.charAt(3) + banm.charAt(4)
						+ banm.charAt(5);
				String customerPhone3 = "" + banm.charAt(6) + banm.charAt(7)
						+ banm.charAt(8) + banm.charAt(9);
				
				// Also kept on the screen. The first name is trimmed, and the date of birth is
				// taken exactly as displayed.
				signIn.savedFirstName = signIn.firstNameField.getText().toString().trim();
				signIn.savedDateOfBirth = signIn.dateOfBirthView.getText().toString();
				
				// sellerelAuthenticate receives entries in this order, including the fixed "" and
				// "existing".
				String[] savedInfo = {
						customerPhone1, customerPhone2, customerPhone3,
						signIn.savedFirstName, signIn.savedDateOfBirth,
						signIn.storedPasswordField.getText().toString().trim(), "",
						"existing" };

				// responseText must be set before ActivityHTTPRequest starts. The result returns
				// under requestUsernameLogin.
				responseText = XmlRequestBuilder.sellerelAuthenticate(savedInfo);
				Intent i = new Intent(signIn.appContext, ActivityHTTPRequest.class);
				signIn.startActivityForResult(i, ActivityTransferRxSignIn.requestUsernameLogin);
			}
		} else {
			/*
			 * Sign in with username and password
			 */
			try {
				// Both fields are trimmed for the empty checks and again when sent, so outer
				// spaces never reach the request.
				if (signIn.loginUsernameField.getText().toString().trim().equals("")) {
					AppUtils.showAlert(signIn.appContext, R.string.valUserNameMand);
					signIn.loginUsernameField.requestFocus();

				} else if (signIn.loginPasswordField.getText().toString().trim().equals("")) {
					AppUtils.showAlert(signIn.appContext, R.string.valPasswordMand);
					signIn.loginPasswordField.requestFocus();

				} else {
					// If all the text fields are valid, then start the server
					// request.
					responseText = XmlRequestBuilder.authenticate(
							signIn.loginUsernameField.getText().toString().trim(),
							signIn.loginPasswordField.getText().toString().trim(),
							"");
					Intent i = new Intent(signIn.appContext, ActivityHTTPRequest.class);
					signIn.startActivityForResult(i, ActivityTransferRxSignIn.requestUsernameLogin);

				}
			} catch (Exception e) {
				// On this path, any exception goes to the error screen with severity 0 instead of
				// escaping the click handler.
				ActivityError.lastError = new ErrorReport(getClass().toString(), e);
				Intent i = new Intent(signIn.appContext, ActivityError.class);
				i.putExtra("severity", 0);
				signIn.startActivity(i);

			}
		}
	}
}
