/*
 * Runs a four-step mobile registration screen whose steps are sibling layouts in one content view,
 * chosen by the static currentStep. Each button gets a listener that holds this activity. Each
 * server round trip comes back through onActivityResult, which moves currentStep forward and calls
 * setupViews once ActivityError.checkErrorWithAlert succeeds. The birth date parts and the phone
 * number pieces sit in fields shared by the date dialog, showDateOfBirth and the OTP request. The
 * back key walks the steps backwards or asks before quitting.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.DatePicker;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.sellerel.android.utils.XmlUtils;
import com.winndixie.rx.android.R;

import java.util.Calendar;

public class ActivityLoginMobileRegister extends Activity {

	Context context;
	/**
	 * Request codes used with startActivityForResult. Success on requestCodeStep1 leads to step 2
	 * or an OTP request, requestCodeStep2 leads to step 3, requestCodeStep3 to step 4, and
	 * requestCodeStep4 shows the finished dialog.
	 */
	static int requestCodeStep1 = 0, requestCodeStep2 = 1, requestCodeStep3 = 2, requestCodeStep4 = 3;

	static String prefilledMobile;

	static String pendingValueA = "", pendingValueB = "";
	/**
	 * Birth date parts in Calendar form, so birthMonth is zero-based (0 is January), with a
	 * default of 1 January 1980. A birthDay of 0 makes onCreateDialog open the picker without a
	 * preset date.
	 */
	static int birthYear = 1980, birthMonth = 0, birthDay = 1;

	private LinearLayout step1Layout, step2Layout, step3Layout, step4Layout;

	EditText mobileNumberInput;
	TextView dateOfBirthView;
	/**
	 * The phone number split 3+3+4 by setupViews, sent as the first three values of the
	 * generateOtp request.
	 */
	String areaCode = "", prefix = "", lineNumber = "";

	/**
	 * Static, so it outlives one activity instance; onCreate resets it to 1 so each new launch
	 * starts on the first step.
	 */
	private static int currentStep;

	protected void onCreate(Bundle s) {
		super.onCreate(s);

		try {
			context = this;
			prefilledMobile = "";
			currentStep = 1;
			setupViews();
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}
	}

	/**
	 * Rebuilds the whole screen for currentStep by re-inflating the layout, so all view references
	 * and listeners are recreated and text typed into the old views is not carried over.
	 */
	private void setupViews() {

		setContentView(R.layout.login_registering_mobile_user);

		step1Layout = (LinearLayout) findViewById(R.id.llRegistrationStep1);
		step2Layout = (LinearLayout) findViewById(R.id.llRegistrationStep2);
		step3Layout = (LinearLayout) findViewById(R.id.llRegistrationStep3);
		step4Layout = (LinearLayout) findViewById(R.id.llRegistrationStep4);

		mobileNumberInput = (EditText) findViewById(R.id.etMobileNumber);
		TextView nextToStep2View = (TextView) findViewById(R.id.tvNextToStep2);

		dateOfBirthView = (TextView) findViewById(R.id.tvDoBDisplay);
		RelativeLayout dobLayout = (RelativeLayout) findViewById(R.id.rlDateOfBirth);

		if (!prefilledMobile.equalsIgnoreCase("")) {
			mobileNumberInput.setText(prefilledMobile);

		}

		String mobileNumber = mobileNumberInput.getText().toString();

		// Slices by fixed position, e.g. "9045551234" gives areaCode "904", prefix "555" and
		// lineNumber "1234". A non-empty value shorter than ten characters throws
		// StringIndexOutOfBoundsException.
		if (!mobileNumber.equalsIgnoreCase("")) {
			areaCode = "" + mobileNumber.charAt(0) + mobileNumber.charAt(1) + mobileNumber.charAt(2);
			prefix = "" + mobileNumber.charAt(3) + mobileNumber.charAt(4) + mobileNumber.charAt(5);
			lineNumber = "" + mobileNumber.charAt(6) + mobileNumber.charAt(7) + mobileNumber.charAt(8)
					+ mobileNumber.charAt(9);

		}

		TextView nextToStep3View = (TextView) findViewById(R.id.tvNextToStep3);
		TextView nextToStep4View = (TextView) findViewById(R.id.tvNextToStep4);
		TextView resendOTPView = (TextView) findViewById(R.id.tvResendOTP);
		EditText createPasswordView = (EditText) findViewById(R.id.etCreatePassword);
		EditText confirmPasswordView = (EditText) findViewById(R.id.etConfirmPassword);
		TextView doneView = (TextView) findViewById(R.id.tvDone);

		// Step 1 keeps the freshly inflated visibility, and steps 2 to 4 hide the step 1 block and
		// show only their own. Any other value just moves focus to the step 1 button.
		if (currentStep == 1) {

		} else if (currentStep == 2) {
			step1Layout.setVisibility(LinearLayout.GONE);
			step2Layout.setVisibility(LinearLayout.VISIBLE);

		} else if (currentStep == 3) {
			step1Layout.setVisibility(LinearLayout.GONE);
			step3Layout.setVisibility(LinearLayout.VISIBLE);

		} else if (currentStep == 4) {
			step1Layout.setVisibility(LinearLayout.GONE);
			step4Layout.setVisibility(LinearLayout.VISIBLE);

		} else {
			nextToStep2View.requestFocus();

		}

		// Each listener gets this activity so it can reach its fields and static helpers; the
		// password listener also takes both password fields.
		ShowDialogClickListener dateOfBirthListener = new ShowDialogClickListener(this);
		dobLayout.setOnClickListener(dateOfBirthListener);

		PhoneSubmitClickListener step1Listener = new PhoneSubmitClickListener(this);
		nextToStep2View.setOnClickListener(step1Listener);

		RegisterSubmitListener step2Listener = new RegisterSubmitListener(this);
		nextToStep3View.setOnClickListener(step2Listener);

		ResendOtpListener step2ListenerB = new ResendOtpListener(this);
		resendOTPView.setOnClickListener(step2ListenerB);

		ValidateOtpListener step3Listener = new ValidateOtpListener(this);
		nextToStep4View.setOnClickListener(step3Listener);

		// done
		PasswordSubmitListener step4Listener = new PasswordSubmitListener(this, createPasswordView,
				confirmPasswordView);
		doneView.setOnClickListener(step4Listener);

	}

	// Shows the selected date of birth, or rejects it when it is not in the past
	static void showDateOfBirth(ActivityLoginMobileRegister register) {
		try {
			// Only the date parts are replaced, and selected keeps the time it was created with, a
			// moment before the second Calendar.getInstance(), so today's date normally still
			// counts as past.
			Calendar selected = Calendar.getInstance();
			selected.set(birthYear, birthMonth, birthDay);

			if (selected.before(Calendar.getInstance())) {
				// Adding 1 turns the zero-based month into the displayed month, so birthMonth 0
				// shows as month 1.
				register.dateOfBirthView.setText(AppUtils.padTwoDigits(birthMonth + 1) + "-"
						+ AppUtils.padTwoDigits(birthDay) + "-" + String.valueOf(birthYear));
				register.dateOfBirthView.setTextColor(register.getResources().getColor(R.color.black));
			} else {
				AppUtils.showAlert(register.context, R.string.valDateOfBirth);
				register.dateOfBirthView.requestFocus();
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(register.getClass().toString(), e);
			Intent errorIntent = new Intent(register.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			register.startActivity(errorIntent);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {

			// Results other than RESULT_OK, such as a cancelled request, leave the step unchanged.
			if (resultCode == RESULT_OK) {

				if (requestCode == requestCodeStep1) {

					boolean success = ActivityError.checkErrorWithAlert(context, false, true);
					if (success) {

						// A status of "true" goes straight to step 2. Otherwise an OTP "generate"
						// request built from the split phone number is put in
						// XmlRequestBuilder.responseText and run through ActivityHTTPRequest under
						// requestCodeStep2, whose success lands on step 3.
						if (XmlUtils.getElementText("status").equalsIgnoreCase("true")) {
							currentStep = 2;
							setupViews();
						} else {

							XmlRequestBuilder.responseText = XmlRequestBuilder.generateOtp(new String[] { areaCode,
									prefix, lineNumber, "", "", "", "generate" });
							Intent i = new Intent(context, ActivityHTTPRequest.class);
							startActivityForResult(i, requestCodeStep2);

						}

						// Runs in both branches, so after a "true" status the screen is rebuilt a
						// second time on the same step.
						setupViews();
					}

				} else if (requestCode == requestCodeStep2) {

					boolean success = ActivityError.checkErrorWithAlert(context, false, true);
					if (success) {

						currentStep = 3;
						setupViews();
					}

				} else if (requestCode == requestCodeStep3) {

					boolean success = ActivityError.checkErrorWithAlert(context, false, true);
					if (success) {

						currentStep = 4;
						setupViews();
					}

				} else if (requestCode == requestCodeStep4) {

					boolean success = ActivityError.checkErrorWithAlert(context, false, true);
					if (success) {

						String message = context.getString(R.string.strYourAccountHasBeenSuccessfullySetup);

						AlertDialog d = AppUtils.buildMessageDialog(context,
								context.getString(R.string.strCongratulations), message);
						d.setButton(context.getString(R.string.btnLoginNow), new DialogLoginRedirectClickListener(this,
								d));
						d.show();

					}

				}

			}

		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent errorIntent = new Intent(context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			startActivity(errorIntent);
		}

	}

	/**
	 * Handles only id 0, the date-of-birth picker. It builds and shows the dialog itself and
	 * returns null, so the framework keeps no dialog for the id.
	 */
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case 0:

			// With birthDay 0 the picker only refreshes its own display. Otherwise it is preset
			// from the stored date and wired to the edit listeners.
			if (birthDay == 0) {
				final Dialog d;
				AlertDialog.Builder b = new AlertDialog.Builder(context);

				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);

				b.setView(layout);
				b.setTitle(getString(R.string.btnSelectDate));
				d = b.create();

				DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datePicker1);
				datePicker.updateDisplay();

				Button btnConfirm = (Button) layout.findViewById(R.id.btnOK);
				Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

				DatePickerOkListener okListener = new DatePickerOkListener(this, datePicker, d);
				btnConfirm.setOnClickListener(okListener);

				MobileRegisterNewDobCancelListener cancelListener = new MobileRegisterNewDobCancelListener(this, d);
				btnCancel.setOnClickListener(cancelListener);

				d.show();

			} else {
				final Dialog d;
				AlertDialog.Builder b = new AlertDialog.Builder(context);

				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);

				b.setView(layout);
				b.setTitle(getString(R.string.btnSelectDate));
				d = b.create();

				DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datePicker1);
				datePicker.setDate(birthYear, birthMonth, birthDay);

				Button btnConfirm = (Button) layout.findViewById(R.id.btnOK);
				Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);

				MobileRegisterEditDobConfirmListener okListener = new MobileRegisterEditDobConfirmListener(this, datePicker, d);
				btnConfirm.setOnClickListener(okListener);

				MobileRegisterEditDobCancelListener cancelListener = new MobileRegisterEditDobCancelListener(this, d);
				btnCancel.setOnClickListener(cancelListener);

				d.show();

			}

			break;

		default:

			break;

		}

		return null;
	}

	/**
	 * Step 1 closes the activity, step 2 returns to step 1, and steps 3 and 4 ask first. The
	 * method returns false for every key, after super.onKeyDown has run.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		super.onKeyDown(keyCode, event);
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:

			if (currentStep == 1) {

				finish();

			} else if (currentStep == 2) {

				currentStep = currentStep - 1;
				setupViews();

			} else if (currentStep == 3 | currentStep == 4) {

				// Not cancelable, so the user must pick Yes (Finishing closes the activity) or No
				// (Cancelling does nothing beyond the dialog closing).
				AlertDialog d = new AlertDialog.Builder(context)
						.setMessage(context.getString(R.string.confToQuitRegistration)).setCancelable(false)
						.setIcon(R.drawable.ic_dialog_alert)
						.setTitle(context.getResources().getString(R.string.titleConfirmation))
						.setPositiveButton(context.getString(R.string.btnYes), new Finishing())
						.setNegativeButton(context.getString(R.string.btnNo), new Cancelling()).create();

				d.show();

			}

		}

		return false;
	}

	class Finishing implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int id) {
			finish();
		}
	}

	class Cancelling implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int id) {

		}
	}

}
