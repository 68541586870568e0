/*
 * Validates the mobile sign-up form and, when every check passes, asks the user to confirm the
 * agreement in a Yes/No dialog. Checks run in a fixed order, and only the first failure counts: it
 * moves focus to the offending control and supplies the single error message shown. The phone
 * parts and time zone are kept in fields because MobileAgreementYesListener reads them back from
 * this listener after Yes is pressed. Any exception is recorded and shown through ActivityError
 * instead of propagating.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class MobileSignUpSubmitListener implements View.OnClickListener
{
	/**
	 * The number as three parts. They are empty until a validated click fills them, and they keep
	 * their earlier values on clicks where the number is not checked.
	 */
	String  mobilePart1;
	String  mobilePart2;
	String  mobilePart3;
	/**
	 * Time zone value taken from the spinner. It is only set on first sign-up and stays empty in
	 * edit and add modes, where the Yes listener falls back to the activity's time zone.
	 */
	String  timeZone;
	/**
	 * Spinner position that timeZone was read from; it is only updated on first sign-up.
	 */
	int     selectedTimeZonePosition;
	final ActivityMobileSignUp signUpActivity;
	
	private MobileSignUpSubmitListener(ActivityMobileSignUp signUpActivity) {
		super();
		this.signUpActivity = signUpActivity;
		
		mobilePart1 = "";
		mobilePart2 = "";
		mobilePart3 = "";
		timeZone = "";
	} // private MobileSignUpSubmitListener(ActivityMobileSignUp signUpActivity)
	
	/**
	 * The byte argument only selects this package-visible constructor and is ignored.
	 */
	MobileSignUpSubmitListener(ActivityMobileSignUp signUpActivity, byte unused) {
		this(signUpActivity);
	} // MobileSignUpSubmitListener(ActivityMobileSignUp signUpActivity, byte unused)
	
	@Override
	public final void onClick(View view)
	{
		try {
			// Starts true and is cleared by the first failing check. Each later stage is guarded
			// by it, so validationResult always holds the first failure's message.
			boolean isValidationSuccess = true;
			boolean validateMobileNumber = false;
			EditText mobilePart1Control = null;
			EditText mobilePart2Control = null;
			EditText mobilePart3Control = null;
			EditText mobileConfirmPart1Control = null;
			EditText mobileConfirmPart2Control = null;
			EditText mobileConfirmPart3Control = null;
			String validationResult = "";
			
			// The accept control is read up front because it is checked inside the phone
			// validation and again after it.
			RadioButton acceptControl = 
					(RadioButton) signUpActivity.findViewById(R.id.rbAccept);
			
			// The mobile number is checked in mode "0", and in mode "1" only when adding or messaging is chosen
			if (XmlRequestBuilder.textMessagingOptional.equals("0")) {
				validateMobileNumber = true;
			} // if (XmlRequestBuilder.textMessagingOptional.equals("0"))
			else if (XmlRequestBuilder.textMessagingOptional.equals("1")) {
				if (signUpActivity.addMode || signUpActivity.messagingServiceChecked) {
					validateMobileNumber = true;
				} // if (signUpActivity.addMode || signUpActivity.messagingServiceChecked)
				else {
					validateMobileNumber = false;
				} // if (signUpActivity.addMode || signUpActivity.messagingServiceChecked) else
			} // else if (XmlRequestBuilder.textMessagingOptional.equals("1"))
			
			// When validateMobileNumber is false, none of the phone fields are read. This happens
			// in mode "1" without add mode or messaging, or with any value other than "0" or "1".
			if (validateMobileNumber) {
				mobilePart1Control = 
					(EditText) signUpActivity.findViewById(R.id.etMobilePart1);
				
				mobilePart2Control = 
					(EditText) signUpActivity.findViewById(R.id.etMobilePart2);
				
				mobilePart3Control = 
					(EditText) signUpActivity.findViewById(R.id.etMobilePart3);
				
				mobileConfirmPart1Control = 
					(EditText) signUpActivity.findViewById(R.id.etMobileConfirmPart1);
				
				mobileConfirmPart2Control = 
					(EditText) signUpActivity.findViewById(R.id.etMobileConfirmPart2);
				
				mobileConfirmPart3Control = 
					(EditText) signUpActivity.findViewById(R.id.etMobileConfirmPart3);
				
				// Parts are compared as typed: nothing is trimmed, and only length is checked, not
				// whether the characters are digits. For example "555", "123", "4567" passes,
				// while "55", "123", "4567" fails on part 1 and moves focus there.
				mobilePart1 = mobilePart1Control.getText().toString();
				mobilePart2 = mobilePart2Control.getText().toString();
				mobilePart3 = mobilePart3Control.getText().toString();
				
				String mobileConfirmPart1 = mobileConfirmPart1Control.getText().toString();
				String mobileConfirmPart2 = mobileConfirmPart2Control.getText().toString();
				String mobileConfirmPart3 = mobileConfirmPart3Control.getText().toString();
				
				if (mobilePart1.equals("") || mobilePart1.length() != 3) {
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valMobileNumber);
					mobilePart1Control.requestFocus();
				} // if (mobilePart1.equals("") || mobilePart1.length() != 3)
				else if (mobilePart2.equals("") || mobilePart2.length() != 3) {
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valMobileNumber);
					mobilePart2Control.requestFocus();
				} // else if (mobilePart2.equals("") || mobilePart2.length() != 3)
				else if (mobilePart3.equals("") || mobilePart3.length() != 4) {
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valMobileNumber);
					mobilePart3Control.requestFocus();
				} // else if (mobilePart3.equals("") || mobilePart3.length() != 4)
				else if (mobileConfirmPart1.equals("") && mobileConfirmPart2.equals("") &&
						 mobileConfirmPart3.equals("")) {
					// When all three confirmation parts are empty, the user gets a message asking
					// them to confirm the number, instead of the format error used for a partly
					// filled confirmation.
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valConfirmMobileNumber);
					mobileConfirmPart1Control.requestFocus();
				} // else if (mobileConfirmPart1.equals("") && mobileConfirmPart2.equals("") &&
				  // mobileConfirmPart3.equals(""))
				else if (mobileConfirmPart1.equals("") || mobileConfirmPart1.length() != 3) {
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valMobileNumber);
					mobileConfirmPart1Control.requestFocus();
				} // else if (mobileConfirmPart1.equals("") || mobileConfirmPart1.length() != 3)
				else if (mobileConfirmPart2.equals("") || mobileConfirmPart2.length() != 3) {
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valMobileNumber);
					mobileConfirmPart2Control.requestFocus();
				} // else if (mobileConfirmPart2.equals("") || mobileConfirmPart2.length() != 3)
				else if (mobileConfirmPart3.equals("") || mobileConfirmPart3.length() != 4) {
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valMobileNumber);
					mobileConfirmPart3Control.requestFocus();
				} // else if (mobileConfirmPart3.equals("") || mobileConfirmPart3.length() != 4)
				else if (!mobilePart1.equals(mobileConfirmPart1)) {
					// A mismatch in any part clears all three confirmation fields, so the user
					// retypes the whole confirmation, starting at part 1.
					isValidationSuccess = false;
					validationResult = 
							signUpActivity.context.getString(R.string.valMobileNumberMatch);
					
					mobileConfirmPart1Control.setText("");
					mobileConfirmPart2Control.setText("");
					mobileConfirmPart3Control.setText("");
					mobileConfirmPart1Control.requestFocus();
				} // else if (!mobilePart1.equals(mobileConfirmPart1))
				else if (!mobilePart2.equals(mobileConfirmPart2)) {
					isValidationSuccess = false;
					validationResult = 
							signUpActivity.context.getString(R.string.valMobileNumberMatch);
					
					mobileConfirmPart1Control.setText("");
					mobileConfirmPart2Control.setText("");
					mobileConfirmPart3Control.setText("");
					mobileConfirmPart1Control.requestFocus();
				} // else if (!mobilePart2.equals(mobileConfirmPart2))
				else if (!mobilePart3.equals(mobileConfirmPart3)) {
					isValidationSuccess = false;
					validationResult = 
							signUpActivity.context.getString(R.string.valMobileNumberMatch);
					
					mobileConfirmPart1Control.setText("");
					mobileConfirmPart2Control.setText("");
					mobileConfirmPart3Control.setText("");
					mobileConfirmPart1Control.requestFocus();
				} // else if (!mobilePart3.equals(mobileConfirmPart3))
				else if (signUpActivity.editMode) {
					// In edit mode, submitting the same area code, prefix and number already
					// stored on the activity is rejected as no change.
					if (mobilePart1.equalsIgnoreCase(signUpActivity.mobileAreaCode) &&
						mobilePart2.equalsIgnoreCase(signUpActivity.mobilePrefix) &&
						mobilePart3.equalsIgnoreCase(signUpActivity.mobileNumber)) {
						isValidationSuccess = false;
						validationResult = signUpActivity.context.getString(R.string.valMobileSignUpNoChange); 
						
						mobilePart1Control.requestFocus();
					} // if (mobilePart1.equalsIgnoreCase(signUpActivity.mobileAreaCode) &&...
				} // else if (signUpActivity.editMode)
				
				// The agreement must be accepted. This check only runs when every phone check
				// above passed.
				if (isValidationSuccess && !acceptControl.isChecked()) {
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valMobileAgreement);
					acceptControl.requestFocus();
				} // if (isValidationSuccess && !acceptControl.isChecked())
			} // if (validateMobileNumber)
			
			String nickName = "";
			
			if (isValidationSuccess) {
				// The time zone and pharmacy are only gathered on first sign-up, not in edit or
				// add mode.
				if (!signUpActivity.editMode && !signUpActivity.addMode) {
					Spinner timeZoneControl = 
							(Spinner) signUpActivity.findViewById(R.id.spPersonTimeZone);
					
					selectedTimeZonePosition = timeZoneControl.getSelectedItemPosition();
					// The spinner position indexes the activity's parallel timeZoneValues array;
					// an empty value at that position fails validation.
					timeZone = signUpActivity.timeZoneValues[selectedTimeZonePosition];
					
					if (timeZone.equalsIgnoreCase("")) {
						isValidationSuccess = false;
						validationResult = signUpActivity.context.getString(R.string.valTimeZone);
						timeZoneControl.requestFocus();
					} // if (timeZone.equalsIgnoreCase(""))
					else
					if (XmlRequestBuilder.primaryPharmacyEnabled.equals("1")) {
						// With primary pharmacy enabled, the trimmed nickname is kept for the
						// request. A store must also be known, either a primary store already on
						// file or a selected one.
						EditText nicknameControl = 
							(EditText) signUpActivity.findViewById(R.id.etPharmacyNickname);
						
						nickName = nicknameControl.getText().toString().trim();
						
						if (signUpActivity.primaryStoreId.equals("") && signUpActivity.selectedStoreId.equalsIgnoreCase("")) {
							isValidationSuccess = false;
							validationResult = signUpActivity.context.getString(R.string.valPrimaryPharmacy);
						} // if (signUpActivity.primaryStoreId.equals("") && signUpActivity.selectedStoreId.equalsIgnoreCase(""))
					} // else if (XmlRequestBuilder.primaryPharmacyEnabled.equals("1"))
				} // if (!signUpActivity.editMode && !signUpActivity.addMode)
			} // if (isValidationSuccess)
			
			// Checking acceptance again also covers clicks where the phone number was not
			// validated, since the earlier acceptance check was skipped then.
			if (isValidationSuccess) {
				if (!acceptControl.isChecked()) {
					isValidationSuccess = false;
					validationResult = signUpActivity.context.getString(R.string.valMobileAgreement);
					acceptControl.requestFocus();
				} // if (!acceptControl.isChecked())
			} // if (isValidationSuccess)
			
			if (isValidationSuccess) {
				String agreementMessage = 
					signUpActivity.context.getString(R.string.confMobileAgreement);
				
				// The only path that picks confAgreement is mode "1" with neither add mode nor the
				// messaging service set; every other path uses confMobileAgreement.
				if (XmlRequestBuilder.textMessagingOptional.equals("0")) {
					if (signUpActivity.addMode) {
						agreementMessage = signUpActivity.context.getString(R.string.confMobileAgreement);
					} // if (signUpActivity.addMode)
					else if (signUpActivity.messagingServiceChecked) {
						agreementMessage = signUpActivity.context.getString(R.string.confMobileAgreement);
					} // else if (signUpActivity.messagingServiceChecked)
					else {
						agreementMessage = signUpActivity.context.getString(R.string.confMobileAgreement);
					} // else
				} // if (XmlRequestBuilder.textMessagingOptional.equals("0"))
				else if (XmlRequestBuilder.textMessagingOptional.equals("1")) {
					if (signUpActivity.addMode) {
						agreementMessage = signUpActivity.context.getString(R.string.confMobileAgreement);
					} // if (signUpActivity.addMode)
					else if (signUpActivity.messagingServiceChecked) {
						agreementMessage = signUpActivity.context.getString(R.string.confMobileAgreement);
					} // else if (signUpActivity.messagingServiceChecked)
					else {
						agreementMessage = signUpActivity.context.getString(R.string.confAgreement);
					} // else
				} // else if (XmlRequestBuilder.textMessagingOptional.equals("1"))
				
				// The chosen message is a format string whose placeholder receives the
				// clientDisplayName config value.
				agreementMessage = 
					String.format(agreementMessage, 
							      XmlRequestBuilder.config.get("clientDisplayName"));
				
				// The dialog from buildErrorDialog serves as the confirmation. Yes carries this
				// listener and the nickname forward, and No cancels the dialog.
				final AlertDialog alertDialog = 
						AppUtils.buildErrorDialog(signUpActivity.context, agreementMessage);
				
				alertDialog.setButton(signUpActivity.context.getString(R.string.btnYes),
						              new MobileAgreementYesListener(this, nickName));
				
				alertDialog.setButton2(signUpActivity.context.getString(R.string.btnNo),
						               new MobileAgreementNoListener(this, alertDialog));
				
				alertDialog.show();
			} // if (isValidationSuccess)
			else {
				// Focus has already been moved to the failing control, so only the message is left
				// to show.
				AppUtils.showError(this.signUpActivity.context, validationResult);
			} // else
		} // try
		catch(Exception error) {
			// The failure is stored in the static lastError with this class's name, and the error
			// activity opens with severity 0.
			ActivityError.lastError = 
				new ErrorReport(this.getClass().toString(), error);
			
			Intent intent = new Intent(this.signUpActivity.context,
					                   ActivityError.class);
			
			intent.putExtra("severity", 0);
			
			this.signUpActivity.startActivity(intent);
		} // catch(Exception error)
	} // public final void onClick(View view)
} // final class MobileSignUpSubmitListener implements View.OnClickListener
