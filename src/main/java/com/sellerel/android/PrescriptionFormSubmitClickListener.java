/*
 * Validates the transfer-prescription form when submit is tapped. It then either shows the first
 * error or stores the entered values in static fields of XmlRequestBuilder and moves on. The
 * checks run in a fixed order and stop at the first failure, which also takes focus where a field
 * is named. On success the next step depends on how the form was reached: back to review with
 * RESULT_OK, to the bookmarked-pharmacy picker for a logged-in user, or else to the user-details
 * screen.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class PrescriptionFormSubmitClickListener implements android.view.View.OnClickListener {
	final ActivityTransferRxEnterPrescriptionDetails details;
	/**
	 * These fields are passed in by the activity, and the name, Rx number and phone checks read
	 * and focus them. The values saved on success are read again by view id from the activity.
	 */
	final EditText nameField;
	final EditText rxNumberField;
	final RelativeLayout pharmacyLayout;
	final EditText phoneField;

	PrescriptionFormSubmitClickListener(final ActivityTransferRxEnterPrescriptionDetails details, final EditText nameField, final EditText rxNumberField, final RelativeLayout pharmacyLayout, final EditText phoneField) {
		super();
		this.details = details;
		this.nameField = nameField;
		this.rxNumberField = rxNumberField;
		this.pharmacyLayout = pharmacyLayout;
		this.phoneField = phoneField;
	}

	public final void onClick(View paramView) {
		boolean valid = true;
		String errorMessage = "";

		if (this.nameField.getText().toString().trim().equals("")) {
			valid = false;
			errorMessage = details.context.getString(R.string.valPrescriptionName);
			this.nameField.requestFocus();
		} else if (this.rxNumberField.getText().toString().trim().equals("")) {
			valid = false;
			errorMessage = details.context.getString(R.string.valRxMand);
			this.rxNumberField.requestFocus();
		} else if (this.details.selectedPharmacy.getText().toString().trim().equalsIgnoreCase(this.details.context.getString(R.string.lbSelect))) {
			valid = false;
			errorMessage = details.context.getString(R.string.valPharmacy);
			this.pharmacyLayout.requestFocus();
		} else if (this.details.selectedPharmacy.getText().toString().trim().equalsIgnoreCase(this.details.context.getString(R.string.lbOther)) && ((EditText) this.details.findViewById(R.id.etOtherOriginalPharmacy)).getText().toString().trim().equalsIgnoreCase("")) {
			valid = false;
			errorMessage = details.context.getString(R.string.valEmptyPharmacy);
		} else if (((EditText) this.details.findViewById(R.id.etPharmacyPhoneNumber)).getText().toString().trim().equals("")) {
			valid = false;
			errorMessage = details.context.getString(R.string.valEmptyPharmacyPhone);
			this.phoneField.requestFocus();
		} else if (((EditText) this.details.findViewById(R.id.etPharmacyPhoneNumber)).getText().toString().length() != 10) {
			valid = false;
			errorMessage = details.context.getString(R.string.valPhoneNumber);
			this.phoneField.requestFocus();
		}

		if (valid) {
			// Saved values are trimmed, except the free-text pharmacy name stored below.
			XmlRequestBuilder.transferPrescriptionName = ((EditText) this.details.findViewById(R.id.etPrescriptionName)).getText().toString().trim();
			XmlRequestBuilder.transferRxNumber = ((EditText) this.details.findViewById(R.id.etRxNumber)).getText().toString().trim();
			XmlRequestBuilder.transferPharmacyPhone = ((EditText) this.details.findViewById(R.id.etPharmacyPhoneNumber)).getText().toString().trim();
			if (this.details.selectedPharmacy.getText().toString().trim().equalsIgnoreCase(this.details.context.getString(R.string.lbOther))) {
				// The static flag outlives this screen, so every success sets it and no earlier
				// run's value is left behind.
				ActivityTransferRxEnterPrescriptionDetails.otherPharmacySelected = true;
				XmlRequestBuilder.transferOriginalPharmacy = ((EditText) this.details.findViewById(R.id.etOtherOriginalPharmacy)).getText().toString();
			} else {
				ActivityTransferRxEnterPrescriptionDetails.otherPharmacySelected = false;
				XmlRequestBuilder.transferOriginalPharmacy = ((TextView) this.details.findViewById(R.id.tvSelectedPharmacy)).getText().toString().trim();
			}
			// A return to review is checked before the login state, so an edit started from review
			// never opens the pharmacy picker.
			if (this.details.comingFromReviewDetails) {
				this.details.setResult(Activity.RESULT_OK);
				this.details.finish();
			} else if (ActivityTransferRxUserType.loggedIn){
				Intent intent = new Intent(this.details.context, ActivityTransferRxSelectBookmarkedPharmacy.class);
				intent.putExtra("selectPharmacy", true);
				this.details.startActivity(intent);
			} else {
				Intent intent = new Intent(this.details.context, ActivityTransferRxUserDetails.class);
				this.details.startActivity(intent);
			}

		} else {
			AppUtils.showError(this.details.context, errorMessage);
		}
	}

}
