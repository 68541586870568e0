/*
 * Collects a first name and date of birth for a mobile number and passes them to the OTP screen.
 * The number arrives split into three parts in the launching intent. onCreate stores the parts and
 * wires the date-of-birth row and the Next button to listeners. Dates are picked in the dialog
 * built by onCreateDialog(0), and showDateOfBirth renders the static birthYear/birthMonth/birthDay
 * fields. When a verification round trip (code 0) returns OK, onActivityResult launches
 * ActivityChangePasswordOTP with code 1. When that returns OK, this screen finishes with
 * RESULT_OK, so success passes up the chain.
 */
package com.sellerel.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.DatePicker;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.HeaderControl;
import com.winndixie.rx.android.R;

import java.util.Calendar;

public class ActivityChangePasswordMobileNumberTypeShared extends Activity {
	Context context;
	String numberPart1;
	String numberPart2;
	String numberPart3;
	TextView dobDisplay;
	/**
	 * Request codes compared in onActivityResult: 0 for the verification round trip, 1 for the OTP
	 * screen. They must stay distinct or the second branch can never be reached.
	 */
	static int verifyRequest = 0;
	private static int otpRequest = 1;
	/**
	 * The date fields are static, so one value is shared by every instance and survives the
	 * activity being recreated. onCreateDialog treats birthDay 0 as "no date chosen", so with the
	 * default of 1 it opens in the edit branch unless something sets birthDay to 0.
	 */
	static int birthYear = 1980;
	static int birthMonth = 0;
	static int birthDay = 1;
	
	// Shows the chosen date of birth if it lies in the past, otherwise asks for a valid one
	static void showDateOfBirth(ActivityChangePasswordMobileNumberTypeShared shared) {
		try {
			// set() changes only the date fields and keeps this instance's time of day. The second
			// getInstance() is taken slightly later, so a date equal to today still counts as
			// before now.
			Calendar birthDate = Calendar.getInstance();
			birthDate.set(birthYear, birthMonth, birthDay);
			if (birthDate.before(Calendar.getInstance())) {
				// Month is 0 based so add 1
				shared.dobDisplay.setText(AppUtils.padTwoDigits(birthMonth + 1) + "-" + AppUtils.padTwoDigits(birthDay) + "-"
						+ String.valueOf(birthYear));
				shared.dobDisplay.setTextColor(shared.getResources().getColor(R.color.black));
			} else {
				// For a future date the display text is left as it was, and the user is sent back
				// to the date row.
				AppUtils.showAlert(shared.context, R.string.valDateOfBirth);
				shared.dobDisplay.requestFocus();
			}
		} catch (Exception ex) {
			// The failure is stored in the static ActivityError.lastError and the error screen is
			// started on top, with severity 0; this activity is not finished.
			ActivityError.lastError=new ErrorReport(shared.getClass().toString(),ex);
			Intent errorIntent = new Intent(shared.context,ActivityError.class);
			errorIntent.putExtra("severity", 0);
			shared.startActivity(errorIntent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent){
		super.onActivityResult(requestCode, resultCode, returnIntent);
		if (resultCode == Activity.RESULT_OK) {
			try {
				if (requestCode == verifyRequest){
					// Continues only when checkErrorWithAlert reports no pending error; otherwise
					// nothing further happens for this result.
					if (ActivityError.checkErrorWithAlert(context, false, false)) {
						Intent OTPIntent = new Intent(context, ActivityChangePasswordOTP.class);
						OTPIntent.putExtra("userNumberPart1", numberPart1);
						OTPIntent.putExtra("userNumberPart2", numberPart2);
						OTPIntent.putExtra("userNumberPart3", numberPart3);
						// The first name is trimmed. The date is whatever text the display holds,
						// which is the layout's initial text if no valid date was ever shown.
						OTPIntent.putExtra("FirstName", ((EditText)findViewById(R.id.etFirstName)).getText().toString().trim());
						OTPIntent.putExtra("DateOfBirth", dobDisplay.getText().toString());
						startActivityForResult(OTPIntent, otpRequest);
					}
				} else if (requestCode == otpRequest) {
					// The OTP chain succeeded, so OK is propagated to whoever launched this
					// screen.
					this.setResult(Activity.RESULT_OK);
					finish();				
				}
			} catch (Exception ex) {
				ActivityError.lastError=new ErrorReport(this.getClass().toString(),ex);
				Intent errorIntent = new Intent(context,ActivityError.class);
				errorIntent.putExtra("severity", 0);
				startActivity(errorIntent);
			}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Bundle extras = getIntent().getExtras();
		// Requires the launching intent to carry extras; the three parts are kept only to forward
		// them unchanged to the OTP screen.
		numberPart1 = extras.getString("userNumberPart1");
		numberPart2 = extras.getString("userNumberPart2");
		numberPart3 = extras.getString("userNumberPart3");
		setContentView(R.layout.change_password_mobile_number_type_shared);
		dobDisplay = (TextView)findViewById(R.id.tvDoBDisplay);
		RelativeLayout dobButton = (RelativeLayout)findViewById(R.id.rlDateOfBirth);
		TextView btnNext = (TextView)findViewById(R.id.tvNext);
		dobButton.setOnClickListener(new ShowDialogListener(this));
		btnNext.setOnClickListener(new FirstNameSubmitListener(this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id){
		// Only id 0 is handled. Both branches inflate the same picker layout and call show()
		// themselves, then fall through to return null, so the framework manages no dialog. The
		// first branch starts the picker from its own default date with the New/Dismiss listeners.
		// The second preloads the stored date with the Edit/Close listeners.
		switch (id) {
		case 0:
			if (birthDay == 0) {
				AlertDialog.Builder builder;
				Dialog datePickerDialog;
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
				builder = new AlertDialog.Builder(context);
				builder.setView(layout);
				builder.setTitle(getString(R.string.btnSelectDate));
				datePickerDialog = builder.create();
				final DatePicker dateView = (DatePicker) layout.findViewById(R.id.datePicker1);
				dateView.updateDisplay();
				Button okButton = (Button)layout.findViewById(R.id.btnOK);
				Button cancelButton = (Button)layout.findViewById(R.id.btnCancel);
				okButton.setOnClickListener(new ChangePasswordNewDobConfirmListener(this, dateView, datePickerDialog));
				cancelButton.setOnClickListener(new DialogDismissListener(this, datePickerDialog));
				datePickerDialog.show();
				break;
			}
			else {
				AlertDialog.Builder builder;
				Dialog datePickerDialog;
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
				builder = new AlertDialog.Builder(context);
				builder.setView(layout);
				builder.setTitle(getString(R.string.btnSelectDate));
				datePickerDialog = builder.create();
				final DatePicker dateView = (DatePicker) layout.findViewById(R.id.datePicker1);
				dateView.setDate(birthYear, birthMonth, birthDay);
				Button okButton = (Button)layout.findViewById(R.id.btnOK);
				Button cancelButton = (Button)layout.findViewById(R.id.btnCancel);
				okButton.setOnClickListener(new ChangePasswordEditDobConfirmListener(this, dateView, datePickerDialog));
				cancelButton.setOnClickListener(new DialogCloseListener(this, datePickerDialog));
				datePickerDialog.show();
				break;
			}
		}
		return null;
	}
	
	@Override
	protected void onResume() {
		// Uses the same header tag as the OTP screen, so both steps report as one header state.
		HeaderControl.currentActivity = "ForgotPasswordMobileUser";
		super.onResume();
	}

}
