/*
 * Copies the date chosen in the birth-date picker into the login activity and closes the picker
 * dialog.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class LoginNewDobConfirmListener implements View.OnClickListener {
	final ActivityLoginMain activity;
	final DatePicker picker;
	final Dialog dialog;

	LoginNewDobConfirmListener(ActivityLoginMain activityLoginMain, DatePicker datePicker, Dialog dialog) {
		activity = activityLoginMain;
		picker = datePicker;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		// Day, month and year go into static fields, which outlive this listener and the dialog.
		ActivityLoginMain.birthDay = picker.getDay();
		ActivityLoginMain.birthMonth = picker.getMonth();
		ActivityLoginMain.birthYear = picker.getYear();
		// Runs after all three fields are assigned and before the dialog is dismissed.
		ActivityLoginMain.applyDateOfBirth(activity);
		dialog.dismiss();
	}
}
