/*
 * Click handler that moves the picker's calendar back one month. It refreshes the month, year and
 * day fields and the date filter, then notifies listeners. Any exception is dropped silently.
 */
package com.sellerel.android.utils;

import android.view.View;

import java.util.Calendar;

final class PrevMonthListener implements View.OnClickListener {

	final DatePicker picker;
	
	PrevMonthListener(DatePicker picker){
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View arg0) {
		try {
			// Going back a month clamps the day to that month's length: 31 Mar becomes the last
			// day of Feb. Jan becomes Dec of the previous year.
			this.picker.calendar.add(Calendar.MONTH, -1);
			this.picker.monthDisplay.setText(this.picker.monthNames[this.picker.calendar.get(Calendar.MONTH)]);
			this.picker.yearDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.YEAR)));
			this.picker.dateDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.DATE)));
			DatePicker.refreshDateFilter(this.picker);
			DatePicker.notifyDateChanged(this.picker);
		} catch (Exception e) {

		}
	}

}
