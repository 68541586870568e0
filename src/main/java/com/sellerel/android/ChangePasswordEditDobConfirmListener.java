/*
 * Confirm button of a date picker dialog on the change-password screen. It writes the picked date
 * into shared birth fields, redraws the date, and then closes.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

/**
 * Same effect as ChangePasswordNewDobConfirmListener: stores the picked date, refreshes the display, then
 * closes.
 */
final class ChangePasswordEditDobConfirmListener implements View.OnClickListener {
	final ActivityChangePasswordMobileNumberTypeShared activity;
	final Dialog dialog;
	final DatePicker picker;
	
	ChangePasswordEditDobConfirmListener(ActivityChangePasswordMobileNumberTypeShared activity, DatePicker picker, Dialog dialog) {
		this.activity = activity;
		this.picker = picker;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		// These fields are static, so the stored date is shared by every instance of the activity,
		// not only this one.
		ActivityChangePasswordMobileNumberTypeShared.birthDay = picker.getDay();
		ActivityChangePasswordMobileNumberTypeShared.birthMonth = picker.getMonth();
		ActivityChangePasswordMobileNumberTypeShared.birthYear = picker.getYear();
		// Runs only after all three parts are set, so the display never mixes old and new values.
		ActivityChangePasswordMobileNumberTypeShared.showDateOfBirth(activity);
		// Dismissing last keeps the picker on screen until the new date is shown.
		dialog.dismiss();
	}
}
