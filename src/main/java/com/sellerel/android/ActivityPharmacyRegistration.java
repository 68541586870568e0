/*
 * Pharmacy account registration screen. onCreate inflates the form, stores its widgets in static
 * fields and attaches listeners for date of birth, help, terms, store search and submit. Results
 * return through onActivityResult by request code: 0 shows the server's alert message, 1 fills in
 * the chosen store from parsed XML, and 2 fetches the terms link and opens the terms screen. Date
 * of birth lives in three int fields, which updateDateOfBirth renders and the dialog from
 * onCreateDialog edits. A saved-state flag makes a recreated instance restart the app instead of
 * rebuilding the form.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.DatePicker;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Calendar;
import java.util.HashMap;

public class ActivityPharmacyRegistration extends Activity {

	/**
	 * Set from the store-locator result (request code 1). Being static, it and the store text
	 * fields below persist across instances until overwritten, and onDestroy does not clear them.
	 */
	static String storeId = "";
	private static String storeName = "";
	private static String addressLine1 = "";
	private static String cityStateZip = "";

	/**
	 * Static, package-visible references to the most recently created instance's form fields,
	 * nulled by onDestroy only when they still belong to the dying instance.
	 */
	static EditText usernameField, passwordField, confirmPasswordField,
			firstNameField, lastNameField, emailField, rxNumberField;

	private static TextView pharmacyNameView, pharmacyAddressLine1View,
			pharmacyAddressLine2View, searchPharmacyTipView, registerView;

	private static ImageView searchPharmacyIcon;
	private static ImageView helpIcon;

	static CheckBox agreementCheckBox;
	static TextView termsOfAgreementView;

	Context context;

	Button dateOfBirthButton;
	/**
	 * Month is zero-based as in Calendar (0 = January), so the defaults display as "01-01-1980".
	 */
	int birthYear = 1980;
	int birthMonth = 0;
	int birthDay = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		try {
			// A bundle carrying "isDestroyed" (always written by onSaveInstanceState) means the
			// system is recreating this screen, so the app is reset rather than the form being
			// restored.
			if (savedInstanceState != null
					&& savedInstanceState.getBoolean("isDestroyed")) {
				AppUtils.resetAndRestart(context);
			} else {
				try {
					this.setContentView(R.layout.pharmacy_registration);

					helpIcon = (ImageView) this.findViewById(R.id.ivHelp);

					usernameField = (EditText) this
							.findViewById(R.id.etUsername);
					// The username error hint starts hidden whenever the form is built.
					findViewById(R.id.tvUsernameErrorHint).setVisibility(
							View.GONE);
					passwordField = (EditText) this
							.findViewById(R.id.etPassword);
					confirmPasswordField = (EditText) this
							.findViewById(R.id.etConfirmPassword);
					firstNameField = (EditText) this
							.findViewById(R.id.etFirstName);
					lastNameField = (EditText) this
							.findViewById(R.id.etLastName);
					emailField = (EditText) this.findViewById(R.id.etEmail);
					dateOfBirthButton = (Button) this
							.findViewById(R.id.btnDateOfBirth);
					// Must run after dateOfBirthButton is looked up, because it writes the
					// formatted date into that button.
					updateDateOfBirth();
					dateOfBirthButton
							.setOnClickListener(new PharmacyRegistrationDobClickListener(
									this));

					rxNumberField = (EditText) this
							.findViewById(R.id.etRxNumber);

					pharmacyNameView = (TextView) this
							.findViewById(R.id.tvPharmacyName);
					pharmacyAddressLine1View = (TextView) this
							.findViewById(R.id.tvPharmacyAddressLine1);
					pharmacyAddressLine2View = (TextView) this
							.findViewById(R.id.tvPharmacyAddressLine2);
					searchPharmacyTipView = (TextView) this
							.findViewById(R.id.tvSearchPharmacyTip);
					searchPharmacyIcon = (ImageView) this
							.findViewById(R.id.ivSearchPharmacy);

					agreementCheckBox = (CheckBox) this
							.findViewById(R.id.cbAgreement);
					termsOfAgreementView = (TextView) this
							.findViewById(R.id.tvTermsOfAgreement);
					registerView = (TextView) this
							.findViewById(R.id.tvRegister);

					termsOfAgreementView.setClickable(true);
					agreementCheckBox
							.setButtonDrawable(R.drawable.checkbox_selector);

					helpIcon.setOnClickListener(new HelpTextClickListener(
							this));
					termsOfAgreementView
							.setOnClickListener(new PharmacyRegistrationTermsOfServiceClickListener(
									this));
					searchPharmacyIcon
							.setOnClickListener(new PharmacyRegistrationStoreLocatorClickListener(
									this, (byte) 0));
					registerView
							.setOnClickListener(new PharmacyRegistrationSubmitListener(
									this, (byte) 0));

				} catch (Exception e) {
					// Failures are reported by storing the report in the static
					// ActivityError.lastError before launching ActivityError, which reads it from
					// there.
					ActivityError.lastError = new ErrorReport(getClass().toString(), e);
					Intent errorIntent = new Intent(context, ActivityError.class);
					errorIntent.putExtra("severity", Activity.RESULT_CANCELED );
					startActivity(errorIntent);
				}
			}
		} catch (final Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", Activity.RESULT_CANCELED );
			startActivity(errorIntent);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case 0:
			// birthDay starts at 1, so the "new" branch is taken only if something sets it to 0.
			// That branch lets the picker show its own default, while the other seeds it with the
			// stored date and uses the edit listeners.
			if (birthDay == 0) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						context);

				LinearLayout layout = null;
				final LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = (LinearLayout) inflater.inflate(
						R.layout.date_picker_dialog, null);

				builder.setView(layout);
				builder.setTitle(getString(R.string.btnSelectDate));

				final Dialog dialog = builder.create();

				final DatePicker numberPicker = (DatePicker) layout
						.findViewById(R.id.datePicker1);
				numberPicker.updateDisplay();
				final Button okButton = (Button) layout
						.findViewById(R.id.btnOK);
				final Button cancelButton = (Button) layout
						.findViewById(R.id.btnCancel);
				okButton.setOnClickListener(new PharmacyRegistrationNewDobConfirmListener(this,
						numberPicker, dialog));
				cancelButton.setOnClickListener(new PharmacyRegistrationNewDobCancelListener(
						this, dialog));

				// Both branches show the dialog themselves and return null, so the framework never
				// manages or reuses these dialogs.
				dialog.show();
			} else {
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						context);

				LinearLayout layout = null;
				final LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				layout = (LinearLayout) inflater.inflate(
						R.layout.date_picker_dialog, null);

				builder.setView(layout);
				builder.setTitle(getString(R.string.btnSelectDate));

				final Dialog dialog = builder.create();

				final DatePicker numberPicker = (DatePicker) layout
						.findViewById(R.id.datePicker1);
				// Passes the zero-based birthMonth unchanged, so the picker must use the same
				// month convention as Calendar.
				numberPicker.setDate(birthYear, birthMonth, birthDay);
				final Button okButton = (Button) layout
						.findViewById(R.id.btnOK);
				final Button cancelButton = (Button) layout
						.findViewById(R.id.btnCancel);
				okButton.setOnClickListener(new PharmacyRegistrationEditDobConfirmListener(this,
						numberPicker, dialog));
				cancelButton.setOnClickListener(new PharmacyRegistrationEditDobCancelListener(this,
						dialog));

				dialog.show();
				return null;
			}
		}

		return null;
	}

	/**
	 * Accepts the stored date only if it is before now, then writes month-day-year with two-digit
	 * month and day. Example: 1980, 4, 9 becomes "05-09-1980". A future date shows the
	 * valDateOfBirth alert, leaves the old text and focuses the button. Today usually passes
	 * because the birth Calendar keeps the time of day captured a moment before currentDate.
	 */
	final void updateDateOfBirth() {
		try {
			final Calendar dateOfBirth = Calendar.getInstance();
			dateOfBirth.set(birthYear, birthMonth, birthDay);
			final Calendar currentDate = Calendar.getInstance();
			if (dateOfBirth.before(currentDate)) {
				dateOfBirthButton.setText(AppUtils.padTwoDigits(birthMonth + 1)
						+ "-" + AppUtils.padTwoDigits(birthDay) + "-"
						+ String.valueOf(birthYear));
			} else {
				AppUtils.showAlert(context, R.string.valDateOfBirth);
				dateOfBirthButton.requestFocus();
			}
		} catch (final Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent( context, ActivityError.class);
			errorIntent.putExtra("severity", Activity.RESULT_CANCELED );
			startActivity(errorIntent);
		}
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request code 0: if checkErrorWithAlert passes, the server's alertmessage is shown,
			// and its OK button is handled by PharmacyRegistrationLoginRedirectListener.
			if (requestCode == 0
					&& resultCode == Activity.RESULT_OK) {
				// The alert text is read from the most recently parsed XML response, so this
				// depends on that response still being current.
				if (ActivityError.checkErrorWithAlert(context, false, false)) {
					final String alertMessage = XmlUtils.getElementText("alertmessage");
					final AlertDialog dialog = AppUtils.buildAlertDialog(this, alertMessage);
					dialog.setButton(getString(R.string.btnOK),
							new PharmacyRegistrationLoginRedirectListener(this));
					dialog.show();
				}
			} else if (requestCode == 1
					&& resultCode == Activity.RESULT_OK) {
				// Only the store ID and name come from the result intent; the address is looked up
				// in the parsed XML by matching the pharmacy element whose storeid attribute
				// equals the selected ID.
				storeId = data.getExtras().getString("selectedStoreID");
				storeName = data.getExtras().getString("selectedStoreName");
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap = XmlUtils.getElementAttributeMap(
						"pharmacy", "storeid", storeId);
				addressLine1 = hashMap.get("addressline1");
				// City, state and zip are merged into one line, shown below only when the merged
				// result is non-empty.
				cityStateZip = AppUtils.formatCityStateZip(hashMap.get("city"),
						hashMap.get("state"), hashMap.get("zip"));
				// An empty store name hides all three store lines and brings back the search tip.
				// Otherwise each address line is shown or hidden on its own, depending on whether
				// its text is empty.
				if (!storeName.equals("")) {
					pharmacyNameView.setText(storeName);
					pharmacyNameView.setVisibility(View.VISIBLE);
						searchPharmacyTipView.setVisibility(View.GONE);
						if (!addressLine1.equals("")) {
							pharmacyAddressLine1View.setText(addressLine1);
							pharmacyAddressLine1View
									.setVisibility(View.VISIBLE);
						}
						else {
							pharmacyAddressLine1View.setVisibility(View.GONE);
						}

						if (!cityStateZip.equals("")) {
							pharmacyAddressLine2View.setText(cityStateZip);
							pharmacyAddressLine2View
									.setVisibility(View.VISIBLE);
						}
						else {
							pharmacyAddressLine2View
									.setVisibility(View.GONE);
						}

				} else {
					pharmacyNameView.setVisibility(View.GONE);
					pharmacyAddressLine1View.setVisibility(View.GONE);
					pharmacyAddressLine2View.setVisibility(View.GONE);
					searchPharmacyTipView.setVisibility(View.VISIBLE);
				}
			} else if (requestCode == 2
					&& resultCode == Activity.RESULT_OK) {
				if (ActivityError.checkErrorWithAlert(context, true, false)) {
					// Fetches the terms code and keeps it in a static field of XmlRequestBuilder;
					// the URL handed to the terms screen is then read from the "value" element of
					// the parsed XML.
					XmlRequestBuilder.termsOfServiceValues = AppUtils
							.fetchAndStoreField("codes", "PDX ToS");
					final Intent viewTermsOfServiceIntent = new Intent(context,
							ActivityTermsOfService.class);
					viewTermsOfServiceIntent.putExtra("termsofServiceURL", XmlUtils
							.getElementText("value"));
					viewTermsOfServiceIntent.putExtra("isTermsOfUse", true);
					// Request code 3 has no branch in this method, so the terms screen's result is
					// ignored here.
					startActivityForResult(viewTermsOfServiceIntent, 3);
				}
			}
		} catch (final Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent( context, ActivityError.class);
			errorIntent.putExtra("severity", Activity.RESULT_CANCELED );
			startActivity(errorIntent);
		}
	}

	@Override
	protected void onResume() {
		// Set on every resume, before super, so the shared header logic sees this screen's tag.
		HeaderControl.currentActivity = "epharmacyregistration1";
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// A newer instance may already have replaced these static references, for example when the
		// system recreates the screen. Clearing only when the fields are null or owned by this
		// activity keeps the newer instance's widgets.
		if (usernameField == null || usernameField.getContext() == this) {
			usernameField = null;
			passwordField = null;
			confirmPasswordField = null;
			firstNameField = null;
			lastNameField = null;
			emailField = null;
			rxNumberField = null;
			pharmacyNameView = null;
			pharmacyAddressLine1View = null;
			pharmacyAddressLine2View = null;
			searchPharmacyTipView = null;
			registerView = null;
			searchPharmacyIcon = null;
			helpIcon = null;
			agreementCheckBox = null;
			termsOfAgreementView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		// Always set, so any recreation from saved state goes through the reset path in onCreate
		// instead of restoring the form.
		outState.putBoolean("isDestroyed", true);
		super.onSaveInstanceState(outState);
	}
}
