package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

import com.sellerel.android.utils.DatePicker;

final class DatePickerSetListener implements View.OnClickListener {

	final ActivityTransferRxUserDetails activity;
	final DatePicker picker;
	final Dialog dialog;

	DatePickerSetListener(final ActivityTransferRxUserDetails activity, DatePicker picker, Dialog dialog) {
		this.activity = activity;
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {

		// Copies the picked date into the activity's static fields before showDateOfBirth acts on them
		// and the dialog closes.
		ActivityTransferRxUserDetails.day = picker.getDay();
		ActivityTransferRxUserDetails.month = picker.getMonth();
		ActivityTransferRxUserDetails.year = picker.getYear();

		ActivityTransferRxUserDetails.showDateOfBirth(activity);
		dialog.dismiss();

	}
}
