/*
 * Confirm handler for the date dialog on ActivityLoginMobileRegister: it copies the DatePicker's
 * day, month and year into the activity's static birth fields and has showDateOfBirth display
 * them.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class MobileRegisterEditDobConfirmListener
implements android.view.View.OnClickListener {

	final ActivityLoginMobileRegister activity;
	/**
	 * Source of the chosen date, read only when confirm is clicked.
	 */
	final DatePicker datePicker;
	final Dialog dateDialog;
	
	MobileRegisterEditDobConfirmListener(ActivityLoginMobileRegister activity, DatePicker datePicker, Dialog dateDialog) {
		this.activity = activity;
		this.datePicker = datePicker;
		this.dateDialog = dateDialog;
	}
	
	@Override
	public final void onClick(View v) {
        // Day, month and year are stored together before showDateOfBirth is called. The dialog is
        // dismissed last.
        ActivityLoginMobileRegister.birthDay = datePicker.getDay();
        ActivityLoginMobileRegister.birthMonth = datePicker.getMonth();
        ActivityLoginMobileRegister.birthYear = datePicker.getYear();
        // showDateOfBirth is static, so the activity instance is passed to it explicitly.
        ActivityLoginMobileRegister.showDateOfBirth(activity);
        dateDialog.dismiss();
	}
}
