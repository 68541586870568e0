/*
 * Asks for the first name and birth date of the person sharing a mobile number, then opens the OTP
 * screen. The chosen date lives in the static year, month and day fields, shared by every instance
 * and by the date-picker listeners, which call updateDateOfBirthDisplay to render it or reject it.
 * onCreateDialog builds the picker for id 0, and onActivityResult forwards the phone parts,
 * trimmed first name and displayed date to the OTP screen, then returns RESULT_OK once that screen
 * succeeds.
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

public class ActivityAddAccountNewUserStoreSignedUpMobileShared extends Activity {
	
	Context context;
	static int requestCodeOtp = 0;
	private static int requestCodeDone = 1;
	TextView dateOfBirthView;
	/**
	 * Defaults are January 1, 1980, with the month zero-based as in Calendar; because these are
	 * static, a date picked earlier survives into later instances.
	 */
	static int year = 1980;
	static int month = 0;
	static int day = 1;
	
	String phoneNumberPart1;
	String phoneNumberPart2;
	String phoneNumberPart3;
	
	/**
	 * Static and given the activity explicitly so listener objects can call it.
	 */
	static void updateDateOfBirthDisplay(ActivityAddAccountNewUserStoreSignedUpMobileShared activity)
	{
		try
		{
			Calendar selectedDate = Calendar.getInstance();
			// Calendar is lenient by default, so an out-of-range day rolls into the following
			// month instead of failing.
			selectedDate.set(year, month, day);
			
			// Only a date of birth in the past is accepted
			if(selectedDate.before(Calendar.getInstance()))
			{
				// Shown as month-day-year with dashes; month + 1 converts Calendar's zero-based
				// month, so the default 1980, 0, 1 appears with month 1, day 1 and year 1980.
				activity.dateOfBirthView.setText(AppUtils.padTwoDigits(month + 1) + "-" + AppUtils.padTwoDigits(day) + "-" + String.valueOf(year));
				activity.dateOfBirthView.setTextColor(activity.getResources().getColor(R.color.black));
			}
			else
			{
				// A date not before the current moment leaves the displayed text unchanged and
				// only raises the alert.
				AppUtils.showAlert(activity.context, R.string.valDateOfBirth);
				activity.dateOfBirthView.requestFocus();
			}
		}
		catch(Exception ex)
		{
			ActivityError.lastError = new ErrorReport(activity.getClass().toString(), ex);
			
			Intent i = new Intent(activity.context, ActivityError.class);
			i.putExtra("severity", 0);
			activity.startActivity(i);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == Activity.RESULT_OK)
		{
			try
			{
				if(requestCode == requestCodeOtp)
				{
					if(ActivityError.checkErrorWithAlert(context, false, false))
					{
						Intent intent = new Intent(context, ActivityAddAccountNewUserStoreSignedUpOTP.class);
						intent.putExtra("phoneNumberPart1", phoneNumberPart1);
						intent.putExtra("phoneNumberPart2", phoneNumberPart2);
						intent.putExtra("phoneNumberPart3", phoneNumberPart3);
						
						// The first name is read from the field when the result arrives, and the
						// birth date is whatever text the display view holds, including its layout
						// text if no date was ever accepted.
						EditText firstNameElement = (EditText) findViewById(R.id.etFirstName);
						intent.putExtra("FirstName", firstNameElement.getText().toString().trim());
						
						intent.putExtra("DateOfBirth", dateOfBirthView.getText().toString());
						startActivityForResult(intent, requestCodeDone);
					}
				}
				else if(requestCode==requestCodeDone)
				{
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			catch(Exception ex)
			{
				ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
				
				Intent i = new Intent(context, ActivityError.class);
				i.putExtra("severity", 0);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		context = this;
		
		phoneNumberPart1 = getIntent().getExtras().getString("phoneNumberPart1");
		phoneNumberPart2 = getIntent().getExtras().getString("phoneNumberPart2");
		phoneNumberPart3 = getIntent().getExtras().getString("phoneNumberPart3");
		
		setContentView(R.layout.add_account_new_user_store_signedup_mobile_shared);
		
		dateOfBirthView = (TextView) this.findViewById(R.id.tvDoBDisplay);
		RelativeLayout dateOfBirthElement = (RelativeLayout) this.findViewById(R.id.rlDateOfBirth);
		TextView nextView = (TextView) findViewById(R.id.tvNext);
		
		dateOfBirthElement.setOnClickListener(new SignUpDobClickListener(ActivityAddAccountNewUserStoreSignedUpMobileShared.this));
		nextView.setOnClickListener(new SharedFirstNameSubmitListener(ActivityAddAccountNewUserStoreSignedUpMobileShared.this));
	}
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch(id)
		{
			// day == 0 opens the picker at its own date through updateDisplay and uses the New
			// confirm listener; otherwise the picker is preset to the stored year, month and day
			// and the Edit listener is used. The default day of 1 selects the second branch.
			case 0:
				
				if(ActivityAddAccountNewUserStoreSignedUpMobileShared.day==0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
					builder.setView(layout);
					builder.setTitle(getString(R.string.btnSelectDate));
					final Dialog dialog = builder.create();
					
					final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datePicker1);
					datePicker.updateDisplay();
	
					Button btnOK = (Button) layout.findViewById(R.id.btnOK);
					Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
	
					btnOK.setOnClickListener(new SignUpNewDobConfirmListener(ActivityAddAccountNewUserStoreSignedUpMobileShared.this, datePicker, dialog));
					btnCancel.setOnClickListener(new SignUpDialogDismissListener(ActivityAddAccountNewUserStoreSignedUpMobileShared.this, dialog));
					dialog.show();
				}
				else
				{	
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
					builder.setView(layout);
					builder.setTitle(getString(R.string.btnSelectDate));
					final Dialog dialog = builder.create();
					
					final DatePicker datePicker = (DatePicker) layout.findViewById(R.id.datePicker1);
					datePicker.setDate(year, month, day);
					
					Button btnOK = (Button) layout.findViewById(R.id.btnOK);
					Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
	
					btnOK.setOnClickListener(new SignUpEditDobConfirmListener(ActivityAddAccountNewUserStoreSignedUpMobileShared.this, datePicker, dialog));
					btnCancel.setOnClickListener(new SignUpDialogCancelListener(ActivityAddAccountNewUserStoreSignedUpMobileShared.this, dialog));
					dialog.show();
				}
			
				break;
		}	
		// The dialog is shown here and null is returned, so the activity keeps no managed dialog
		// for id 0 and each request builds a new one.
		return null;
	}
	
	@Override
	protected void onResume() {
		// Same header tag as the mobile entry screen.
		HeaderControl.currentActivity = "ProxyStoreSignUpUser";
		super.onResume();
	}
}
