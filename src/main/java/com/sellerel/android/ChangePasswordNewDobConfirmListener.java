/*
 * Confirms a date chosen in the date-of-birth dialog. It copies the picker's day, month and year
 * into static fields on the activity class, asks the activity to show the date, and then closes
 * the dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class ChangePasswordNewDobConfirmListener implements View.OnClickListener {
	final ActivityChangePasswordMobileNumberTypeShared activity;
	final Dialog dialog;
	final DatePicker picker;
	
	ChangePasswordNewDobConfirmListener(ActivityChangePasswordMobileNumberTypeShared activity, DatePicker picker, Dialog dialog) {
		this.activity = activity;
		this.picker = picker;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// The three static fields are set before showDateOfBirth is called, and that call takes
		// only the activity as its argument.
		ActivityChangePasswordMobileNumberTypeShared.birthDay = picker.getDay();
		ActivityChangePasswordMobileNumberTypeShared.birthMonth = picker.getMonth();
		ActivityChangePasswordMobileNumberTypeShared.birthYear = picker.getYear();
		ActivityChangePasswordMobileNumberTypeShared.showDateOfBirth(activity);
		dialog.dismiss();
	}
}
