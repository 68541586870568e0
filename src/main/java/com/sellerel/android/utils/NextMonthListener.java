/*
 * Click handler that moves the picker's calendar forward one month. It refreshes the month, year
 * and day fields and the date filter, then notifies listeners. Any exception is dropped silently.
 */
package com.sellerel.android.utils;

import android.view.View;

import java.util.Calendar;

final class NextMonthListener implements View.OnClickListener {

	final DatePicker picker;
	
	NextMonthListener(DatePicker picker){
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View arg0) {
		try {
			// Adding a month clamps the day to the new month's length: 31 Jan becomes the last day
			// of Feb. Dec becomes Jan of the next year, so the year and day fields are rewritten
			// too.
			this.picker.calendar.add(Calendar.MONTH, 1);
			this.picker.monthDisplay.setText(this.picker.monthNames[this.picker.calendar.get(Calendar.MONTH)]);
			this.picker.yearDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.YEAR)));
			this.picker.dateDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.DATE)));
			DatePicker.refreshDateFilter(this.picker);
			DatePicker.notifyDateChanged(this.picker);
		} catch (Exception e) {
			
		}
	}

}
