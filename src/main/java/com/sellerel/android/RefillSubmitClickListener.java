/*
 * Validates the quick-refill form and asks for confirmation before any request is sent. The checks
 * run in order, and the first failure sets the message and focus, which are shown through
 * AppUtils.showError. A new quick refill then shows a dialog wired to RefillConfirmListener and
 * RefillCancelListener. Otherwise the dialog is wired to RefillScanConfirmListener and
 * EmptyClickListener. Any exception is stored in ActivityError.lastError, and the error screen
 * opens with severity 0.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class RefillSubmitClickListener implements View.OnClickListener {
	
	final ActivityQuickRefill activity;

	private RefillSubmitClickListener(ActivityQuickRefill activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The only constructor visible outside this class. It forwards to the private one and leaves
	 * the byte argument unread.
	 */
	RefillSubmitClickListener(ActivityQuickRefill activity, byte ignored) {
		this(activity);
	}

	@Override
	public final void onClick(View v) {
		try {
			String errorMessage = null;
			boolean valid = true;
			
			// Stored on the activity, not in a local, because the confirm listeners read asapRadio
			// later to choose the pickup mode.
			activity.asapRadio = (RadioButton) activity.findViewById(R.id.rbASAP);
			ImageView searchPharmacy = (ImageView)activity.findViewById(R.id.ivSearchPharmacyRefill);
			EditText homePhone = (EditText)activity.findViewById(R.id.etHomePhone);
			// Trimmed, so spaces around the number do not count toward the ten characters.
			String homePhoneStr = homePhone.getText().toString().trim();
			
			// The rx number is required only for a new quick refill. The checks below run only if
			// this one passes.
			if (activity.newQuickRefill && activity.rxNumberField.getText().toString().equals("")) {
				valid = false;
				errorMessage = activity.context.getString(R.string.valRxMand);
				activity.rxNumberField.requestFocus();
			} else if (activity.storeId.equals("")) {
				valid = false;
				errorMessage = activity.context.getString(R.string.valQuickRefillPharmacy);
				searchPharmacy.requestFocus();
			} else if (activity.newQuickRefill){
				if (homePhoneStr.equals("")) {
					valid = false;
					errorMessage = activity.context.getString(R.string.valContactNumberMand);
					homePhone.requestFocus();
				} else if (!(homePhoneStr.length() == 10)) {
					valid = false;
					errorMessage = activity.context.getString(R.string.valContactNumber);
					homePhone.requestFocus();
				} else {
					// Split the ten digits into 3-3-4 groups
					activity.rxNumber2 = "" + homePhoneStr.charAt(0) + homePhoneStr.charAt(1) + homePhoneStr.charAt(2); 
					activity.rxNumber3 = "" + homePhoneStr.charAt(3) + homePhoneStr.charAt(4) + homePhoneStr.charAt(5); 
					activity.rxNumberText = "" + homePhoneStr.charAt(6) + homePhoneStr.charAt(7) + homePhoneStr.charAt(8) + homePhoneStr.charAt(9); 
					// For example, "1234567890" gives rxNumber2 "123", rxNumber3 "456",
					// rxNumberText "7890" and phoneNumber "123-456-7890".
					activity.phoneNumber = activity.rxNumber2 + "-" + activity.rxNumber3 + "-" + activity.rxNumberText;
				}
				
			}
			
			// When valid is false, errorMessage has been set by whichever check failed.
			if (valid) {
				if (activity.newQuickRefill) {
					// Only a new refill reads the rx number from the field. An existing refill
					// uses the rxNumber already on the activity.
					activity.rxNumber = activity.rxNumberField.getText().toString();
					String address = ""; 
					if (!activity.pharmacyAddressLine1.equals(""))
						address = activity.pharmacyAddressLine1 + " " + activity.pharmacyCity;
					else if (!activity.pharmacyCity.equals(""))
						address = "" + activity.pharmacyCity;
					// The format arguments, in order, are the rx number, the pharmacy name and the
					// address.
					String confirmationText = String.format(activity.context.getString(R.string.confRefillByScan), activity.rxNumber, activity.pharmacyName, address);
					// AppUtils.buildErrorDialog supplies the base dialog, and its Yes and No
					// buttons are set here.
					AlertDialog confirmationDialog = AppUtils.buildErrorDialog(activity.context, confirmationText);
					// The listeners get the dialog so they can cancel it themselves.
					confirmationDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.context.getString(R.string.btnYes),
							new RefillConfirmListener(this, confirmationDialog));
					confirmationDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.context.getString(R.string.btnNo),
							new RefillCancelListener(this, confirmationDialog));
					confirmationDialog.show();
				} else {
					String address = ""; 
					if (!activity.pharmacyAddressLine1.equals(""))
						address = activity.pharmacyAddressLine1 + " " + activity.pharmacyCity;
					else if (!activity.pharmacyCity.equals(""))
						address = "" + activity.pharmacyCity;
					// Uses the same confirmation text and arguments as the new-refill branch.
					String confirmationText = String.format(activity.context.getString(R.string.confRefillByScan), activity.rxNumber, activity.pharmacyName, address);
					AlertDialog confirmationDialog = AppUtils.buildErrorDialog(activity.context, confirmationText);
					// This branch's listeners do not receive the dialog, and No does nothing
					// beyond the button's own dismissal.
					confirmationDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.context.getString(R.string.btnYes),
							new RefillScanConfirmListener(this));
					confirmationDialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.context.getString(R.string.btnNo),
							new EmptyClickListener(this));
					confirmationDialog.show();
					
				}
			} else {
				AppUtils.showError(activity.context, errorMessage);
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);	
		}
		
	}

}
