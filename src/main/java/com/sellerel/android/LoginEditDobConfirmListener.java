/*
 * Confirm handler for the date dialog on ActivityLoginMain: it writes the DatePicker's day, month
 * and year into the activity's static birth fields, has applyDateOfBirth refresh the activity from
 * them, and then closes the dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class LoginEditDobConfirmListener implements View.OnClickListener {
	final ActivityLoginMain activity;
	final DatePicker picker;
	final Dialog dialog;

	LoginEditDobConfirmListener(ActivityLoginMain activityLoginMain, DatePicker datePicker, Dialog dialog2){
		activity = activityLoginMain;
		picker = datePicker;
		dialog = dialog2;
	}

	/**
	 * Same steps as LoginNewDobConfirmListener: copy the date, refresh, then close.
	 */
	public final void onClick(View v) {
		ActivityLoginMain.birthDay = picker.getDay();
		ActivityLoginMain.birthMonth = picker.getMonth();
		ActivityLoginMain.birthYear = picker.getYear();
		ActivityLoginMain.applyDateOfBirth(activity);
		dialog.dismiss();
	}
}
