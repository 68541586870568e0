/*
 * Click handler that moves the picker's calendar forward one day. It then rewrites the month, year
 * and day fields from the calendar, refreshes the date filter and notifies listeners.
 */
package com.sellerel.android.utils;

import android.view.View;

import java.util.Calendar;

final class NextDayListener implements View.OnClickListener {

	final DatePicker picker;
	
	NextDayListener(DatePicker picker){
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View v) {
		try{
			this.picker.dateDisplay.requestFocus();
			// Adding a day carries over month and year boundaries: 31 Dec becomes 1 Jan of the
			// next year. That is why all three fields are rewritten, not just the day.
			this.picker.calendar.add(Calendar.DATE, 1);
			this.picker.monthDisplay.setText(this.picker.monthNames[this.picker.calendar.get(Calendar.MONTH)]);
			this.picker.yearDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.YEAR)));
			this.picker.dateDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.DATE)));
			DatePicker.refreshDateFilter(this.picker);
			DatePicker.notifyDateChanged(this.picker);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
