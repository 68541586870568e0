package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.DatePicker;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Calendar;

import org.w3c.dom.Document;

public class ActivityLoginMain extends Activity{ 

	Context context;
	EditText phoneField, storePasswordField, firstNameField, usernameField, pharmacyPasswordField;
	ToggleButton remember;
	Boolean enabled=true;
	static boolean processing;
	static boolean launchPending;

	String password = "";
	String firstName = "";
	String dateOfBirth = "";
	RadioButton mobileUserRadio, usernameRadio;
	TextView dobText;
	public Dialog progressDialog;
	volatile boolean resumed;

	public static String nextScreen = "";

	/**
	 * Static, so it is shared by every instance and outlives this activity while child screens
	 * run.
	 */
	static Document document;

	/**
	 * The month is zero-based, as Calendar expects, so these defaults mean January 1, 1980.
	 */
	static int birthYear = 1980;
	static int birthMonth = 0;
	static int birthDay = 1;
	static final int DATE_DIALOG_ID = 0;

	/**
	 * "preference" opens the accounts screen with request code 12, whose result comes back through
	 * onActivityResult. "emailverification" opens the e-mail PIN screen (request code 4). "home"
	 * either finishes a pending login (task 7) or loads the account and fetches store data (task
	 * 14). Any other value does nothing. A null value throws and ends on
	 * the error screen.
	 */
	final void handleNextScreen(String nextScreen) {
		try {

			// Opening the account preferences screen
			if (nextScreen.equalsIgnoreCase("preference")) {
				Intent accounts = new Intent(context, ActivityAccountsNew.class);
				accounts.putExtra("from_login", true);
				startActivityForResult(accounts, 12);
			} 

			// Going on to the home screen
			else if (nextScreen.equalsIgnoreCase("home")) {
				// Keeps the current document so it can be put back after loadProxyAccounts below.
				// The copy lives in a static field so it survives child activities.
				document = XmlRequestBuilder.document;
				if (XmlRequestBuilder.accountRefreshPending) {
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.show();
					}
					// The request text is put in responseText before the task runs, because the
					// login task takes its request from there.
					XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
					// task for the request in background thread
					LoginTask authenticate = new LoginTask(this, 7);
					authenticate.execute();
				} else {
					// The login response becomes the account document before the account details
					// are loaded.
					XmlRequestBuilder.accountDocument = XmlRequestBuilder.document;
					XmlRequestBuilder.accountRefreshPending = false;
					AppUtils.loadProxyAccounts(context);

					/** Explicitly setting the Document back to the one saved above */

					XmlRequestBuilder.document = ActivityLoginMain.document;
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.show();
					}
					// Fetch the store data
					fetchStoreData();
				}
			}

			// Verifying the e-mail address with the PIN sent to it
			else if (nextScreen.equalsIgnoreCase("emailverification")) {
				// The PIN request carries the account's e-mail address in place of the password.
				XmlRequestBuilder.pendingEmailAddress = XmlRequestBuilder.emailAddress;
				Intent verification = new Intent(context, ActivityEmailAddressVerification.class);
				verification.putExtra("ismobile", XmlRequestBuilder.useSellerelAuthentication);
				verification.putExtra("emailVerificationText", XmlUtils.getElementText("inlinemessage"));
				startActivityForResult(verification, 4);
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intentMain = new Intent(context, ActivityError.class);
			intentMain.putExtra("severity", 0);
			startActivity(intentMain);
		}
	}

	/**
	 * Returns "error" when the response holds both an error and an alert message
	 */
	static String getResponseStatus() {
		// Both messages must be non-empty. Against "" the case-insensitive and exact comparisons
		// give the same result.
		return !XmlUtils.getElementText("errormessage").equalsIgnoreCase("")
				&& !XmlUtils.getElementText("alertmessage").equals("") ? "error" : "";
	}

	/**
	 * Shows the confirmation dialog for mobile users
	 */
	static void showMobileUserDialog(ActivityLoginMain main) {
		// The dialog cannot be cancelled and its No button is hidden, so OK is the only way to
		// close it.
		Dialog dialog = new Dialog(main.context, R.style.dialogProcessing);
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.user_feedback);
		TextView message = (TextView) dialog.findViewById(R.id.tvMessage);
		message.setText(main.context.getString(R.string.confMobileUser));
		CheckBox dontAskAgain = (CheckBox) dialog.findViewById(R.id.cboxDontAskAgain);
		Button yes = (Button) dialog.findViewById(R.id.btnYes);
		yes.setText(R.string.btnOK);
		Button no = (Button) dialog.findViewById(R.id.btnNo);
		no.setVisibility(View.GONE);
		TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
		title.setText(XmlRequestBuilder.config.get("clientDisplayName"));
		yes.setOnClickListener(new MobileUserConfirmListener(main, dontAskAgain, dialog));
		dialog.show();
	}

	/**
	 * Shows the given message on the error screen with severity 1
	 */
	static void showSevereError(ActivityLoginMain main, String message) {
		// 0 is RESULT_CANCELED for the caller.
		main.setResult(0);
		Intent error = new Intent(main.context, ActivityError.class);
		error.putExtra("severity", 1);
		error.putExtra("message", message);
		main.startActivity(error);
	}

	/**
	 * Fetching store data
	 */
	final void fetchStoreData() {
		// The positional values are the platform "android", the device identifier and "0". Task 14
		// sends the request.
		XmlRequestBuilder.responseText = XmlRequestBuilder.setDefaultDevice(new String[]{"android",XmlRequestBuilder.deviceId,"0"});
		LoginTask updateStore = new LoginTask(this, 14);
		updateStore.execute();
	}

	/**
	 * Shows the chosen date of birth if it lies in the past (MM-DD-YYYY)
	 */
	static void applyDateOfBirth(ActivityLoginMain main) {
		try {
			Calendar selected = Calendar.getInstance();
			// The month is zero-based, so the +1 below turns it into the calendar month shown to
			// the user. For example, birthMonth 0 is displayed as month 1.
			selected.set(birthYear, birthMonth, birthDay);
			// A date that is not before now is rejected, and focus returns to the date field.
			if (selected.before(Calendar.getInstance())) {
				main.dobText.setText(AppUtils.padTwoDigits(birthMonth + 1) + "-" + AppUtils.padTwoDigits(birthDay) + "-"
						+ String.valueOf(birthYear));
				main.dobText.setTextColor(main.getResources().getColor(R.color.black));
				main.dateOfBirth = main.dobText.getText().toString();
			} else {
				AppUtils.showAlert(main.context, R.string.valDateOfBirth);
				main.dobText.requestFocus();
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(main.getClass().toString(), e);
			Intent intentMain = new Intent(main.context, ActivityError.class);
			intentMain.putExtra("severity", 0);
			main.startActivity(intentMain);
		}
	}

	/**
	 * Builds the session request and runs it in background
	 */
	static void startSessionRequest(ActivityLoginMain main) {
		try {
			// Cleared before the new request is built so that a true value from an earlier session
			// does not carry over.
			XmlRequestBuilder.sessionStarted = false;
			XmlRequestBuilder.responseText = XmlRequestBuilder.actionSummary();
			new LoginTask(main, 15).execute();
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(main.getClass().toString(), e);
			Intent intentMain = new Intent(main.context, ActivityError.class);
			intentMain.putExtra("severity", 0);
			main.startActivity(intentMain);
		}
	}

	/**
	 * Checking errors and alerts which occurs during login process
	 * @param context context used for showing the messages
	 * @param cancel whether alert messages are shown too
	 * @return false if an error message was found
	 */
	public final boolean checkErrorMessage(Context context, boolean cancel) {
		// Stays true when only an alert is present, so an alert alone does not stop the login
		// flow.
		boolean dataAvailable = true;
		String errorMessage = XmlUtils.getElementText("errormessage");
		// Checking for errors
		if (!errorMessage.equalsIgnoreCase("")) {
			// Stopping the progress after error
			dataAvailable = false;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Showing error using showerror method of AppUtils class
			AppUtils.showError(context, errorMessage);
		} else if (cancel) {
			String infoMessage = XmlUtils.getElementText("alertmessage");
			// Checking for alerts
			if (!infoMessage.equalsIgnoreCase("")) {
				// Dismissing dialog after alert
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Showing info using showinfo method of AppUtils class
				AppUtils.showInfo(context, infoMessage);
			}
		}
		return dataAvailable;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try {
			// Only request codes 3, 4, 11 and 12 with RESULT_OK are handled. Other codes and
			// cancelled results are ignored.
			if (requestCode == 3 && resultCode == RESULT_OK) {
				// Restoring the saved document
				XmlRequestBuilder.document = document;
				String nextScreen = XmlUtils.getElementText("nextscreen");
				// User fields are loaded for every next screen except email verification.
				if (!nextScreen.equalsIgnoreCase("emailverification")) {
					AppUtils.loadUserFields();
				}
				handleNextScreen(nextScreen);
			} else if (requestCode == 4 && resultCode == RESULT_OK) {
				// The e-mail PIN was accepted: that reply is the login reply from here on.
				handleNextScreen(XmlUtils.getElementText("nextscreen"));
			} else if (requestCode == 11 && resultCode == RESULT_OK) {
				// Setting the common response text for using it with Login Task
				if (ActivityError.checkErrorWithAlert(context, false, false)) {
					XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
					// Showing the progress dialog
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.show();
					}
					// Task for the request in background thread
					LoginTask authenticate = new LoginTask(this, 7);
					authenticate.execute();
				}
			} else if (requestCode == 12 && resultCode == RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, false, false)) {
					// This sets the static nextScreen field, not a local variable.
					nextScreen = "home";
					// Showing the progress dialog
					if (progressDialog != null && !progressDialog.isShowing()) {
						progressDialog.show();
					}
					// Setting the common response text for using it with Login Task
					XmlRequestBuilder.responseText = XmlRequestBuilder.fetchProxy(XmlRequestBuilder.pendingText);
					// Task for the request in background thread
					LoginTask authenticate = new LoginTask(this, 7);
					authenticate.execute();
				}
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intentMain = new Intent(context, ActivityError.class);
			intentMain.putExtra("severity", 0);
			startActivity(intentMain);
		}
	}

	/**
	 * onCreate Method for the login screen.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);

		context = this;
		// Kept true between onCreate or onResume and onPause or onDestroy. It is volatile so a
		// change is seen at once by other threads.
		resumed = true; 

		try{
			// used to inflate the XML layout to create a view on runtime dynamically according to our requirement
			LayoutInflater inflater = LayoutInflater.from(context);
			View row = inflater.inflate(R.layout.http_request_layout, null,false);
			row.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_background_landing));
			// A full-screen progress dialog that cannot be cancelled. It is built before the
			// auto-login check because auto login shows it at once.
			progressDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCancelable(false);
			progressDialog.setContentView(row);
			TextView message=(TextView) progressDialog.findViewById(R.id.tvProcessingMessage);
			message.setText(context.getString(R.string.dialogProcessing));
			// check whether auto login is set or not
			String autologin = AppUtils.loadDecrypted(context, "autologin");
			// With auto login stored as "true", the login task starts before the layout is set and
			// runs alongside the rest of onCreate.
			if (autologin.equalsIgnoreCase("true")) {
				// Checks the flag if the progress dialog is being displayed already
				if (progressDialog != null && !progressDialog.isShowing()) {
					progressDialog.show();
				}
				// firstname is used for signed up user
				firstName = AppUtils.loadDecrypted(context, "firstnamesharedmobile");
				
				dateOfBirth = AppUtils.loadDecrypted(context, "dobsharedmobile");
				
				// Check for store signed up user or pharmacy user
				String storeSignedUp = AppUtils.loadDecrypted(context, "storesignedup");
				if (storeSignedUp.equalsIgnoreCase("true")) {
					XmlRequestBuilder.useSellerelAuthentication = true;
					// Setting the common response text for using it with Login Task
					String mobileAreaCode = AppUtils.loadDecrypted(context, "mobileareacode");
					String mobilePrefix = AppUtils.loadDecrypted(context, "mobileprefix");
					String mobilePhone = AppUtils.loadDecrypted(context, "mobilenumber");
					String storePassword = AppUtils.loadDecrypted(context, "storesigneduppassword");
					// The values are positional: area code, prefix, number, first name, date of
					// birth, password, an empty value, and "existing".
					XmlRequestBuilder.responseText = XmlRequestBuilder.sellerelAuthenticate(new String[]{mobileAreaCode, mobilePrefix, mobilePhone, firstName, dateOfBirth, storePassword,"","existing"});
					/* this is the task for authenticating user with phone and password in background */
					LoginTask authenticate = new LoginTask(this, 2);
					authenticate.execute();
				} else {
					XmlRequestBuilder.useSellerelAuthentication = false;
					String username = AppUtils.loadDecrypted(context, "username");
					// get the saved password
					String savedPassword = AppUtils.loadDecrypted(context, "password");
					// Setting the common response text for using it with Login Task
					XmlRequestBuilder.responseText = XmlRequestBuilder.authenticate(username, savedPassword, "");

					/* this is the task for authenticating user with username and password in background*/
					LoginTask authenticate = new LoginTask(this, 2);
					authenticate.execute();
				}
			}

			// These static flags are reset on each creation, after any auto-login task has already
			// been started.
			launchPending = false;
			processing = false;
			setContentView(R.layout.login_main);
			mobileUserRadio = (RadioButton) findViewById(R.id.rbMobileUser);
			usernameRadio = (RadioButton) findViewById(R.id.rbUsername);
			ImageView helpButton = (ImageView) findViewById(R.id.ivHelp);
			remember = (ToggleButton) findViewById(R.id.tbtnRememberUserAutoLogIn);
			LinearLayout storeSignedUpLogin = (LinearLayout) findViewById(R.id.llStoreSignedUpLogin);
			phoneField = (EditText) findViewById(R.id.etCustomerPhone);
			storePasswordField = (EditText) findViewById(R.id.etPasswordStoreSignedUp);
			firstNameField = (EditText) findViewById(R.id.etFirstName);
			dobText = (TextView) findViewById(R.id.tvDateOfBirth);
			LinearLayout pharmacyLogin = (LinearLayout) findViewById(R.id.llePharmacyLogin);
			usernameField = (EditText) findViewById(R.id.etLoginUsername); // from xml id we get the edittext value
			pharmacyPasswordField = (EditText) findViewById(R.id.etPasswordePharmacy); // from xml id we gets the edittext value
			Typeface fontLatoRegular = Typeface.createFromAsset(getAssets(), "fonts/Lato-Reg.ttf");

			// set type face on input field
			phoneField.setTypeface(fontLatoRegular);         
			storePasswordField.setTypeface(fontLatoRegular);
			usernameField.setTypeface(fontLatoRegular);
			pharmacyPasswordField.setTypeface(fontLatoRegular);

			// if mobile number is there then fill in area code, prefix and mobile number
			if (!(AppUtils.loadDecrypted(context, "mobilenumber").equalsIgnoreCase(""))) {
				// The three saved parts are joined with no separators. The phone text watcher is
				// attached later, so this text does not trigger it.
				phoneField.setText(AppUtils.loadDecrypted(context, "mobileareacode") + AppUtils.loadDecrypted(context, "mobileprefix") + AppUtils.loadDecrypted(context, "mobilenumber"));
			}

			if (!(AppUtils.loadDecrypted(context, "username")).equalsIgnoreCase("")) {
				usernameField.setText(AppUtils.loadDecrypted(context, "username"));
			}
			
			Button forgotPasswordButton = (Button) findViewById(R.id.btnForgotPassword);
			Button newAccountButton = (Button) findViewById(R.id.btnNewAccount); 

			// hide the mobile user option when the setting is "0"
			if (XmlRequestBuilder.storeSignupEnabled.equalsIgnoreCase("0")) {
				mobileUserRadio.setChecked(false);
				usernameRadio.setChecked(true);
				XmlRequestBuilder.useSellerelAuthentication = false;
				final RadioGroup rgAccounts = (RadioGroup) findViewById(R.id.rgAccountOwner); 
				rgAccounts.setVisibility(android.view.View.GONE);
			}

			remember.setOnCheckedChangeListener(new LoginAutoLoginCheckListener(this));
			helpButton.setOnClickListener(new LoginHelpListener(this));
			forgotPasswordButton.setOnClickListener(new ChangePasswordListener(this));
			firstName = firstNameField.getText().toString();

			phoneField.addTextChangedListener(new LoginPhoneNumberTextWatcher(this));
			TextView loginButton = (TextView) findViewById(R.id.tvLogIn);                      
			mobileUserRadio.setOnCheckedChangeListener(new EnableMobileLoginListener(this, storeSignedUpLogin, pharmacyLogin));
			usernameRadio.setOnCheckedChangeListener(new DisableMobileLoginListener(this, storeSignedUpLogin, pharmacyLogin));  
			newAccountButton.setOnClickListener(new PharmacyRegistrationListener(this));
			dobText.setOnClickListener(new LoginDobClickListener(this));
			pharmacyPasswordField.setOnEditorActionListener(new PhoneEnterActionListener(this, loginButton));
			storePasswordField.setOnEditorActionListener(new EditorDoneActionListener(this, loginButton));  
			firstNameField.setOnEditorActionListener(new EnterSubmitListener(this, loginButton));
			loginButton.setOnClickListener(new LoginButtonListener(this));

			// Setting the background for radio button according to the SDK version
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				usernameRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_left));
				mobileUserRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_right));
			} else {
				usernameRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_left_sdk_below_v4));
				mobileUserRadio.setBackgroundDrawable(getResources().getDrawable(R.drawable.xml_orange_radio_button_tab_selector_rounded_right_sdk_below_v4));
			}
		}catch(Exception e){
			ActivityError.lastError=new ErrorReport(this.getClass().toString(), e);
			Intent intent= new Intent(context, ActivityError.class);
			intent.putExtra("severity", 0);
			startActivity(intent);
		}

	}
	/**
	 * onCreateDialog method is used to create dialog program for showing the calendar to select the date of birth of user
	 */
	@Override
	protected Dialog onCreateDialog(int textnumber) {
		switch (textnumber) {
		case DATE_DIALOG_ID:
			// check whether a day has been chosen already
			if (birthDay == 0) {
				DatePicker datePicker;	
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// used to inflate the XML layout to create a view on runtime dynamically according to our requirement
				LinearLayout pharmacy = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
				alertDialogBuilder.setView(pharmacy);
				alertDialogBuilder.setTitle(getString(R.string.btnSelectDate));
				final Dialog dialog = alertDialogBuilder.create();
				datePicker = (DatePicker) pharmacy.findViewById(R.id.datePicker1);  // from xml id we get the date picker id
				datePicker.updateDisplay();
				// Creating the button from xml
				Button ok = (Button) pharmacy.findViewById(R.id.btnOK);  
				Button cancel = (Button) pharmacy.findViewById(R.id.btnCancel);  

				ok.setOnClickListener(new LoginNewDobConfirmListener(this, datePicker, dialog));

				cancel.setOnClickListener(new LoginNewDobCancelListener(this, dialog));
				dialog.show();	
			} else {
				// Creates a date picker dialog which appears when the date of calendar is clicked
				DatePicker datePicker;
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout pharmacy = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
				alertDialogBuilder.setView(pharmacy);
				alertDialogBuilder.setTitle(getString(R.string.btnSelectDate));
				final Dialog dialog = alertDialogBuilder.create();
				datePicker = (DatePicker) pharmacy.findViewById(R.id.datePicker1);
				// Sets the previous date which is saved earlier
				datePicker.setDate(birthYear,birthMonth,birthDay);
				Button ok = (Button) pharmacy.findViewById(R.id.btnOK);  
				Button cancel = (Button) pharmacy.findViewById(R.id.btnCancel);  

				ok.setOnClickListener(new LoginEditDobConfirmListener(this, datePicker, dialog));

				cancel.setOnClickListener(new LoginEditDobCancelListener(this, dialog));
				dialog.show();
			}
			break;
		}
		// Both branches show their dialog directly, so no managed dialog is handed back for this
		// id.
		return null;
	}
	/** Called when the activity is destroyed. */
	@Override
	protected void onDestroy() {
		// The progress dialog is dismissed here so it is not left attached to a destroyed window.
		super.onDestroy();

		resumed = false;

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	/** Called when the activity is paused. */
	@Override
	protected void onPause() {
		super.onPause();

		resumed = false;
	}
	/** Called when the activity is resumed. */
	@Override
	protected void onResume() {
		super.onResume();

		resumed = true;    
	}

}
