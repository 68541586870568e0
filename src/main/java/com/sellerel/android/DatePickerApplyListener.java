package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class DatePickerApplyListener implements View.OnClickListener{
	/**
	 * Contains the behavior to be executed when the user confirms
	 * the date in the date picker dialog.
	 */
	final ActivityTransferRxSignIn signIn;
	final DatePicker picker;
	final Dialog dialog;
	
	DatePickerApplyListener(ActivityTransferRxSignIn signIn,
			DatePicker picker, Dialog dialog) {
		this.signIn = signIn;
		this.picker = picker;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Set day, month and year first, then call updateDateOfBirth, and dismiss only after
		// that.
		ActivityTransferRxSignIn.birthDay = picker.getDay();
		ActivityTransferRxSignIn.birthMonth = picker.getMonth();
		ActivityTransferRxSignIn.birthYear = picker.getYear();
		
		signIn.updateDateOfBirth();
		
		//Close the dialog on the screen
		dialog.dismiss();
	}
}
