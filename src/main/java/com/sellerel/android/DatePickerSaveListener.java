package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class DatePickerSaveListener implements View.OnClickListener {

	final ActivityTransferRxUserDetails activity;
	final DatePicker picker;
	final Dialog dialog;

	DatePickerSaveListener(final ActivityTransferRxUserDetails activity, DatePicker picker, Dialog dialog) {
		this.activity = activity;
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Same steps as DatePickerSetListener: copy day, month and year to the static fields, call
		// showDateOfBirth, then dismiss.
		ActivityTransferRxUserDetails.day = picker.getDay();
		ActivityTransferRxUserDetails.month = picker.getMonth();
		ActivityTransferRxUserDetails.year = picker.getYear();

		ActivityTransferRxUserDetails.showDateOfBirth(activity);
		dialog.dismiss();
	}
}
