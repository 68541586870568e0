/*
 * Runs the transfer-prescription sign-in screen, where two radio buttons choose between a
 * store-account sign-in (mobile number, first name, date of birth, password) and a username and
 * password sign-in. onCreate wires the views, prefills fields from encrypted saved values, and
 * hands input handling to separate listener classes that share this activity's fields and static
 * flags. Login replies come back through onActivityResult. A username login triggers a customer
 * lookup, and that reply, like a mobile login reply, copies the user's name, phone parts and email
 * into static XmlRequestBuilder fields before the prescription details screen opens.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.DatePicker;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Calendar;

public class ActivityTransferRxSignIn extends Activity {
	// Declare the local objects.
	EditText customerPhoneField;
	EditText firstNameField;
	EditText storedPasswordField;
	EditText loginUsernameField;
	EditText loginPasswordField;
	
	private LinearLayout multipleRecordsLayout;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so each must
	 * stay distinct; only requestUsernameLogin is visible outside this class, since the other two
	 * are private.
	 */
	static int requestUsernameLogin = 0;
	private static int requestMobileLogin = 1;
	private static int requestCustomerLookup = 3;
	
	TextView dateOfBirthView;
	static int pendingState = 0;
	
	RadioButton mobileUserRadio;
	RadioButton usernameRadio;
	
	// Field objects to store values as they come in.
	String savedFirstName = "";
	/**
	 * Holds the date of birth last accepted by updateDateOfBirth, or the one loaded for autofill,
	 * as the same month-day-year text shown in dateOfBirthView.
	 */
	String savedDateOfBirth = "";
	
	// Date of birth variables.
	static int birthYear = 1980;
	/**
	 * These are static, so the picked date outlives this activity instance; birthMonth follows
	 * Calendar's zero-based months, and onCreateDialog treats a birthDay of 0 as no date chosen
	 * yet.
	 */
	static int birthMonth = 0;
	static int birthDay = 01;
	
	Context appContext;
	/**
	 * Both flags are static and are reset to false in onCreate and on the back key, so each new
	 * screen starts with both cleared.
	 */
	static boolean signInActive;
	static boolean signInPending;
	
	/** Shows the given message on the error screen. */
	void showErrorMessage(String message) {
		// Marking the result as cancelled tells a caller that started this screen for a result
		// that it did not succeed; the error screen then gets severity 1 and the message text.
		setResult(RESULT_CANCELED);
		Intent errorIntent = new Intent(appContext, ActivityError.class);
		errorIntent.putExtra("severity", 1);
		errorIntent.putExtra("message", message);
		startActivity(errorIntent);
	}
	
	/** Returns "error" when the response holds both an error and an alert message. */
	static String checkResponseError() {
		// Gives "error" only when both messages are non-empty; a reply with an error message but
		// no alert message yields "", the same as a reply with neither.
		return !XmlUtils.getElementText("errormessage").equalsIgnoreCase("")
				&& !XmlUtils.getElementText("alertmessage").equals("") ? "error" : "";
	}
	
	/** Shows the selected date of birth if it lies in the past. */
	void updateDateOfBirth() {
		try {
			// set replaces only year, month and day, so both calendars keep the current time of
			// day and the check compares dates; a date not before now shows the valDateOfBirth
			// alert and leaves savedDateOfBirth unchanged.
			Calendar selectedDate = Calendar.getInstance();
			selectedDate.set(birthYear, birthMonth, birthDay);
			if (selectedDate.before(Calendar.getInstance())) {
				// Calendar months are zero-based, so 1 is added for display: birthMonth 0,
				// birthDay 1 and birthYear 1980 show as January 1, 1980 in month-day-year order.
				dateOfBirthView.setText(AppUtils.padTwoDigits(birthMonth + 1) + "-" + AppUtils.padTwoDigits(birthDay) + "-"
						+ String.valueOf(birthYear));
				dateOfBirthView.setTextColor(getResources().getColor(R.color.black));
				savedDateOfBirth = dateOfBirthView.getText().toString();
			}
			else {
				AppUtils.showAlert(appContext, R.string.valDateOfBirth);
				dateOfBirthView.requestFocus();
			}
		}
		catch (Exception ex) {
			// Any exception is stored in ActivityError.lastError and the error screen opens with
			// severity 0 and no message extra.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorIntent = new Intent(appContext, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only RESULT_OK replies are handled; a cancelled request leaves this screen as it is.
			if (resultCode == RESULT_OK) {
				if (requestCode == requestUsernameLogin) {
					
					if (ActivityError.checkErrorWithAlert(appContext, false, false)) {
						// Save the doucment and fetch the user details.
						XmlRequestBuilder.loginDocument = XmlRequestBuilder.document;
						
						// The reply root depends on useSellerelAuthentication:
						// mscriptsauthenticate when it is set, authenticate otherwise; the same
						// fields are read from either, while clientid is looked up by element name
						// in both cases.
						if (XmlRequestBuilder.useSellerelAuthentication) {
							// pendingText keeps the customer id;
							// ActivityTransferRxSuccessReviewStoreDetails later passes it to
							// fetchProxy.
							XmlRequestBuilder.pendingText = XmlUtils.getChildText("mscriptsauthenticate", "customerid");
							XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
							XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("mscriptsauthenticate", "sessionid");
							XmlRequestBuilder.firstName = XmlUtils.getChildText("mscriptsauthenticate", "fname");
							XmlRequestBuilder.lastName = XmlUtils.getChildText("mscriptsauthenticate", "lname");
							XmlRequestBuilder.emailAddress = XmlUtils.getChildText("mscriptsauthenticate", "email");
						}
						else {
							XmlRequestBuilder.pendingText = XmlUtils.getChildText("authenticate", "customerid");
							XmlRequestBuilder.clientId = XmlUtils.getElementText("clientid");
							XmlRequestBuilder.sessionId = XmlUtils.getRootAttribute("authenticate", "sessionid");
							XmlRequestBuilder.firstName = XmlUtils.getChildText("authenticate", "fname");
							XmlRequestBuilder.lastName = XmlUtils.getChildText("authenticate", "lname");
							XmlRequestBuilder.emailAddress = XmlUtils.getChildText("authenticate", "email");
						}
						
						// Fetch the user details from the server.
						Intent intent = new Intent(appContext, ActivityHTTPRequest.class);
						// The request body is placed in the shared responseText field before the
						// request activity starts, and the reply returns here under
						// requestCustomerLookup.
						XmlRequestBuilder.responseText = XmlRequestBuilder.customerDetails();
						startActivityForResult(intent, requestCustomerLookup);
					}
				}
				else if (requestCode == requestMobileLogin) {
					
					if (ActivityError.checkErrorWithAlert(appContext, true, false)) {
						// Save relevant data in XmlRequestBuilder variables.
						if (XmlUtils.getChildText("actionsummary", "mobilenumber").length() == 10) {
							String deliveryDigits = XmlUtils.getChildText("actionsummary", "mobilenumber");
							XmlRequestBuilder.userPhoneAreaCode = deliveryDigits.charAt(0) + "" + deliveryDigits.charAt(1) + "" + deliveryDigits.charAt(2);
							XmlRequestBuilder.userPhonePrefix = deliveryDigits.charAt(3) + "" + deliveryDigits.charAt(4) + "" + deliveryDigits.charAt(5);
							XmlRequestBuilder.userPhoneNumber = deliveryDigits.charAt(6) + "" + deliveryDigits.charAt(7) + "" + deliveryDigits.charAt(8) + "" + deliveryDigits.charAt(9);
						}
						else {
							XmlRequestBuilder.userPhoneAreaCode = "";
							XmlRequestBuilder.userPhonePrefix = "";
							XmlRequestBuilder.userPhoneNumber = "";
						}
						XmlRequestBuilder.emailAddress = XmlUtils.getChildText("actionsummary", "emailaddress");
						
						// Proceed to next screen.
						startActivity(new Intent(appContext, ActivityTransferRxPrescriptionDetailsType.class));
						// Finishing removes the sign-in screen from the back stack, so back from
						// the next screen does not return here.
						finish();
					}
				}
				else if (requestCode == requestCustomerLookup) {
					if (ActivityError.checkErrorWithAlert(appContext, false, false)) {
						XmlRequestBuilder.firstName = XmlUtils.getChildText("customer", "fname");
						XmlRequestBuilder.lastName = XmlUtils.getChildText("customer", "lname");
						// The date of birth comes from the lookup reply, not from the field on
						// this screen.
						XmlRequestBuilder.userDateOfBirth = XmlUtils.getChildText("customer", "dob");
						
						// Generate the formatted phone numbers.
						String mobileNumber = XmlUtils.getChildText("customer", "mobile");
						// A mobile value with no dashes is read from index 1 to 10, skipping its
						// first character: "15551234567" gives 555, 123 and 4567. A value shorter
						// than 11 characters throws, and the catch below opens the error screen.
						// An empty or dashed value leaves the earlier phone parts in place.
						if (!mobileNumber.equalsIgnoreCase("") && !mobileNumber.contains("-")) {
							XmlRequestBuilder.userPhoneAreaCode = mobileNumber.charAt(1) + "" + mobileNumber.charAt(2) + "" + mobileNumber.charAt(3);
							XmlRequestBuilder.userPhonePrefix = mobileNumber.charAt(4) + "" + mobileNumber.charAt(5) + "" + mobileNumber.charAt(6);
							XmlRequestBuilder.userPhoneNumber = mobileNumber.charAt(7) + "" + mobileNumber.charAt(8) + "" + mobileNumber.charAt(9) + "" + mobileNumber.charAt(10);
						}
						
						// Get the email addresses and get out.
						XmlRequestBuilder.emailAddress = XmlUtils.getChildText("customer", "email");
						
						startActivity(new Intent(appContext, ActivityTransferRxPrescriptionDetailsType.class));
						finish();
					}
				}
			}
		}
		catch (Exception ex) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorIntent = new Intent(appContext, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity itself serves as the context for intents, dialogs and saved-value lookups.
		appContext = this;
		
		XmlRequestBuilder.headerEnabled = true;
		
		// Both sign-in flags start cleared for each new screen.
		signInActive = false;
		signInPending = false;
		
		// Set the content view.
		setContentView(R.layout.transfer_rx_sign_in);
		
		mobileUserRadio = (RadioButton) findViewById(R.id.rbMobileUser);
		usernameRadio = (RadioButton) findViewById(R.id.rbUsername);
		LinearLayout storeSignedUpUserLayout = (LinearLayout) findViewById(R.id.llStoreSignedUpUser);
		customerPhoneField = (EditText) findViewById(R.id.etCustomerPhone);
		firstNameField = (EditText) findViewById(R.id.etFirstName);
		multipleRecordsLayout = (LinearLayout) findViewById(R.id.llMultipleRecordsLayout);
		dateOfBirthView = (TextView) findViewById(R.id.tvDateOfBirth);
		RelativeLayout dateOfBirthLayout = (RelativeLayout) findViewById(R.id.rlDateOfBirth);
		storedPasswordField = (EditText) findViewById(R.id.etStoreSignedUpPassword);
		LinearLayout phoneUserLayout = (LinearLayout) findViewById(R.id.llPhoneUser);
		loginUsernameField = (EditText) findViewById(R.id.etLoginUsername);
		loginPasswordField = (EditText) findViewById(R.id.etLoginPassword);
		
		// A single Lato font loaded from assets is applied to all five input fields.
		Typeface latoReg = Typeface.createFromAsset(getAssets(), "fonts/Lato-Reg.ttf");
			
		customerPhoneField.setTypeface(latoReg);
		firstNameField.setTypeface(latoReg);
		storedPasswordField.setTypeface(latoReg);
		loginUsernameField.setTypeface(latoReg);
		loginPasswordField.setTypeface(latoReg);
		
		// Check if the auto login data is saved and autofill accordingly.
		boolean autoLogin = AppUtils.loadDecrypted(appContext, "autologin").equalsIgnoreCase("true");
		if (autoLogin) {
			// Autofill data into the fields.
			savedFirstName = AppUtils.loadDecrypted(appContext, "firstnamesharedmobile");
			savedDateOfBirth = AppUtils.loadDecrypted(appContext, "dobsharedmobile");
			boolean noOnline = AppUtils.loadDecrypted(appContext, "storesignedup").equalsIgnoreCase("true");
			if (noOnline) {
				customerPhoneField.setText(AppUtils.loadDecrypted(appContext, "mobilenumber"));
				// The first name and date-of-birth row is shown only when a first name was saved;
				// savedDateOfBirth keeps its loaded value either way.
				if (!savedFirstName.equalsIgnoreCase("")) {
					multipleRecordsLayout.setVisibility(View.VISIBLE);
					firstNameField.setText(savedFirstName);
					dateOfBirthView.setText(savedDateOfBirth);
				}
				
				storedPasswordField.setText(AppUtils.loadDecrypted(appContext, "storesigneduppassword"));
			}
			else {
				loginUsernameField.setText(AppUtils.loadDecrypted(appContext, "username"));
				loginPasswordField.setText(AppUtils.loadDecrypted(appContext, "password"));
			}
		}
		
		// Assign references to the remaining objects.
		TextView signInView = (TextView) findViewById(R.id.tvSignIn);

		// Check which screen needs to be displayed.
		if (XmlRequestBuilder.storeSignupEnabled.equalsIgnoreCase("0")) {
			// When store signup is "0", the radio group is hidden, username sign-in is forced and
			// useSellerelAuthentication is cleared, so a username login reply is then read from
			// the authenticate root.
			mobileUserRadio.setChecked(false);
			usernameRadio.setChecked(true);
			XmlRequestBuilder.useSellerelAuthentication = false;
			RadioGroup radioButtonGroup = (RadioGroup) findViewById(R.id.rgAccountOwner);
			radioButtonGroup.setVisibility(View.GONE);
		}
		
		// Assign the toggle listener.
		mobileUserRadio.setOnCheckedChangeListener(new NewAccountToggleListener(this, storeSignedUpUserLayout, phoneUserLayout));
		usernameRadio.setOnCheckedChangeListener(new ExistingAccountToggleListener(this, storeSignedUpUserLayout, phoneUserLayout));

		// Attach a click listener to the date of birth view.
		dateOfBirthLayout.setOnClickListener(new SignInShowDialogListener(this));
		
		// Set up the phone number watcher.
		customerPhoneField.addTextChangedListener(new ReferenceNumberWatcher(this));
		
		// Set the background of the radio buttons as per the SDK version of the device.
		if (Build.VERSION.SDK_INT >= 14)
		{
			// API 14 and above get the rounded left and right tab drawables; older devices get
			// their sdk_below_v4 variants.
			usernameRadio.setBackgroundDrawable(ActivityTransferRxSignIn.this.getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_left));
			mobileUserRadio.setBackgroundDrawable(ActivityTransferRxSignIn.this.getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_right));
		}
		else
		{
			usernameRadio.setBackgroundDrawable(ActivityTransferRxSignIn.this.getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_left_sdk_below_v4));
			mobileUserRadio.setBackgroundDrawable(ActivityTransferRxSignIn.this.getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_right_sdk_below_v4));
		}
		
		// Attach a click listener to the sign in button.
		signInView.setOnClickListener(new SignInSubmitListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 is handled. The dialog is built and shown here and null is returned, so the
		// framework keeps no managed dialog and a later request builds a new one.
		switch (id) {
		case 0:
			// Check the date of birth state.
			if (birthDay == 0) {
				// Create an alert based on the setters.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
		    	builder.setView(layout);
				builder.setTitle(getString(R.string.btnSelectDate));
				final Dialog dialog = builder.create();
				DatePicker myDatePicker = (DatePicker) layout.findViewById(R.id.datePicker1);
				// With birthDay 0 the picker keeps its own starting date and only refreshes its
				// display.
				myDatePicker.updateDisplay();
				
				// Attach a click listener to the ok and cancel buttons.
				Button okButton = (Button) layout.findViewById(R.id.btnOK);
				Button cancelButton = (Button) layout.findViewById(R.id.btnCancel);
				// The first-time dialog uses the confirm and dismiss listeners, while the preset
				// dialog below uses the apply and close listeners.
				okButton.setOnClickListener(new DatePickerConfirmListener(this, myDatePicker, dialog));
				cancelButton.setOnClickListener(new SignInDialogDismissListener(this, dialog));
				dialog.show();
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
		    	builder.setView(layout);
				builder.setTitle(getString(R.string.btnSelectDate));
				final Dialog dialog = builder.create();
				DatePicker myDatePicker = (DatePicker) layout.findViewById(R.id.datePicker1);
				// A date was already chosen, so the picker opens on the stored year, zero-based
				// month and day.
				myDatePicker.setDate(birthYear, birthMonth, birthDay);
				
				// Attach a click listener to the ok and cancel buttons.
				Button okButton = (Button) layout.findViewById(R.id.btnOK);
				Button cancelButton = (Button) layout.findViewById(R.id.btnCancel);
				okButton.setOnClickListener(new DatePickerApplyListener(this, myDatePicker, dialog));
				cancelButton.setOnClickListener(new SignInDialogCloseListener(this, dialog));
				dialog.show();
			}
			break;
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown runs first for every key; back then finishes the screen and also clears
		// useSellerelAuthentication and both sign-in flags.
		boolean handled = super.onKeyDown(keyCode, event);

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			XmlRequestBuilder.useSellerelAuthentication = false;
			signInActive = false;
			signInPending = false;
			handled = true;
			break;
		}

		// Back is reported as handled; other keys report whatever super returned.
		return handled;
	}

	@Override
	protected void onResume() {
		// Marks this screen in HeaderControl each time it returns to the foreground.
		HeaderControl.currentActivity = "TransferRxExisitngUser";
		super.onResume();
	}
}
