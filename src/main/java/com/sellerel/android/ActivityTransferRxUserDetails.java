/*
 * Collects a guest user's date of birth through a custom date picker dialog, and refills the name,
 * phone and birth date fields from XmlRequestBuilder when editing. The chosen date is held in
 * static year, month and day fields that the dialog listeners and showDateOfBirth read; month uses
 * Calendar's zero-based numbering. onCreate marks the transfer flow as active and gives the date
 * row and the continue button to listener classes. onResume sets HeaderControl.currentActivity to
 * a personal-details or an edit-personal-details name, depending on the comingFromReviewDetails
 * extra.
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
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

import java.util.Calendar;

public class ActivityTransferRxUserDetails extends Activity {
	
	Context context;
	/**
	 * Read once in onCreate from the comingFromReviewDetails extra, which defaults to false.
	 */
	boolean fromReviewDetails;
		
	/**
	 * The defaults give 1 January 1980 until a listener changes them; because the fields are
	 * static, a chosen date carries over into later instances.
	 */
	static int year = 1980;
	static int month = 0;
	static int day = 1;
	TextView dobDisplay;

	// Shows the selected date of birth, or an alert if it is not in the past
	static void showDateOfBirth(ActivityTransferRxUserDetails details) {
		try {
			Calendar selected = Calendar.getInstance();
			selected.set(year, month, day);
			// The date is compared with the moment of the call; a date that is not earlier shows
			// the valDateOfBirth alert and leaves the display unchanged.
			if (selected.before(Calendar.getInstance())) {
				// For example, month 0, day 1 and year 1980 show month 1, then day 1, then 1980;
				// month and day pass through AppUtils.padTwoDigits and the three parts are joined
				// with dashes.
				details.dobDisplay.setText(AppUtils.padTwoDigits(month + 1) + "-"
						+ AppUtils.padTwoDigits(day) + "-" + String.valueOf(year));
				details.dobDisplay.setTextColor(details.getResources().getColor(R.color.black));
			}
			else {
				AppUtils.showAlert(details.context, R.string.valDateOfBirth);
				details.dobDisplay.requestFocus();
			}
		} catch (Exception e) {
			com.sellerel.android.ActivityError.lastError = new ErrorReport(details.getClass().toString(), e);
			Intent i = new Intent(details.context, ActivityError.class);
			i.putExtra("severity", 0);
			details.startActivity(i);
		}
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		XmlRequestBuilder.transferFlowActive = true;
		context = this;
		fromReviewDetails = getIntent().getBooleanExtra("comingFromReviewDetails", false);
		setContentView(R.layout.transfer_rx_user_details);

		TextView submit = (TextView) findViewById(R.id.tvContinue);
		dobDisplay = (TextView) findViewById(R.id.tvGuestUserDoBDisplay);
		
		RelativeLayout dobLayout = (RelativeLayout) findViewById(R.id.rlGuestUserDateOfBirth);

		dobLayout.setOnClickListener(new UserDetailsDialogListener(this));
		
		submit.setOnClickListener(new UserDetailsSubmitListener(this));
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		AlertDialog.Builder builder;
		LayoutInflater inflater;
		LinearLayout layout;
		// Only id 0 builds a dialog, and it is shown here. Because null is returned,
		// Activity.showDialog keeps no managed dialog and each request builds a new one.
		switch(id) {
		case 0:

			// With day 0 the picker keeps its own display through updateDisplay and uses the set
			// and cancel listeners; otherwise it is preloaded with the stored year, month and day
			// and uses the save and dismiss listeners.
			if (day==0){
				builder = new AlertDialog.Builder(context);
				inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
				layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
				builder.setView(layout);
				builder.setTitle(getString(R.string.btnSelectDate));
				dialog = builder.create();

				DatePicker datePicker = (com.sellerel.android.utils.DatePicker) layout.findViewById(R.id.datePicker1);
				datePicker.updateDisplay();

				Button setButton = (Button) layout.findViewById(R.id.btnOK);
				Button cancelButton = (Button) layout.findViewById(R.id.btnCancel);

				setButton.setOnClickListener(new DatePickerSetListener(this, datePicker, dialog));
				cancelButton.setOnClickListener(new UserDetailsDialogCancelListener(this, dialog));

				dialog.show();

			}
			else{

				builder = new AlertDialog.Builder(context);
				inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
				layout = (LinearLayout) inflater.inflate(R.layout.date_picker_dialog, null);
				builder.setView(layout);
				builder.setTitle(getString(R.string.btnSelectDate));
				dialog = builder.create();

				DatePicker datePicker = (com.sellerel.android.utils.DatePicker) layout.findViewById(R.id.datePicker1);

				datePicker.setDate(year, month, day);

				Button setButton = (Button) layout.findViewById(R.id.btnOK);
				Button cancelButton = (Button) layout.findViewById(R.id.btnCancel);

				setButton.setOnClickListener(new DatePickerSaveListener(this, datePicker, dialog));
				cancelButton.setOnClickListener(new UserDetailsDialogDismissListener(this, dialog));

				dialog.show();
			}
		}

		return null;
	}

	@Override
	protected void onResume() {
		if(!fromReviewDetails) {
			HeaderControl.currentActivity = "TransferRxPersonalDetails";	
		}
		else{
			HeaderControl.currentActivity = "TransferRxEditPersonalDetails";
		}
		super.onResume();
		
		// Fields are refilled when editing from the review screen or when a first name is already
		// stored. The phone field shows area code, prefix and number run together with no
		// separators.
		if(fromReviewDetails || !XmlRequestBuilder.firstName.equalsIgnoreCase("")){
			EditText firstName = (EditText) findViewById(R.id.etGuestUserFirstName);
			EditText lastName = (EditText) findViewById(R.id.etGuestUserLastName);
			EditText mobileNumber = (EditText) findViewById(R.id.etGuestUserMobileNumber);
			dobDisplay = (TextView) findViewById(R.id.tvGuestUserDoBDisplay);
	
			firstName.setText(XmlRequestBuilder.firstName);
			lastName.setText(XmlRequestBuilder.lastName);
			mobileNumber.setText((XmlRequestBuilder.userPhoneAreaCode) + (XmlRequestBuilder.userPhonePrefix) + (XmlRequestBuilder.userPhoneNumber));
	
			// The stored userDateOfBirth string is shown exactly as kept, without the formatting
			// that showDateOfBirth applies.
			dobDisplay.setText(XmlRequestBuilder.userDateOfBirth);
		}
	}	
}
