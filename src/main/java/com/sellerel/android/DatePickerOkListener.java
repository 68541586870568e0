/*
 * Click handler for a date dialog's confirm button. It copies the picker's day, month and year
 * into static fields shared across the registration activity, has the activity show the chosen
 * date, and then closes the dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class DatePickerOkListener
implements android.view.View.OnClickListener {

	final ActivityLoginMobileRegister activity;
	final DatePicker datePicker;
	/**
	 * The dialog this button belongs to, dismissed once the date has been stored.
	 */
	final Dialog dialog;
	
	DatePickerOkListener(ActivityLoginMobileRegister activity, DatePicker datePicker, Dialog dialog) {
		this.activity = activity;
		this.datePicker = datePicker;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// All three parts are set before showDateOfBirth runs, and the dialog is closed only
		// afterwards.
		ActivityLoginMobileRegister.birthDay = datePicker.getDay();
		ActivityLoginMobileRegister.birthMonth = datePicker.getMonth();
		ActivityLoginMobileRegister.birthYear = datePicker.getYear();
        ActivityLoginMobileRegister.showDateOfBirth(activity);
        dialog.dismiss();
	}
}
