/*
 * Click handler that steps the picker's year back, wrapping from minYear to maxYear. It then
 * rewrites the month, year and day fields from the calendar, refreshes the date filter and
 * notifies listeners.
 */
package com.sellerel.android.utils;

import android.view.View;

import java.util.Calendar;

final class PrevYearListener implements View.OnClickListener {

	final DatePicker picker;
	
	PrevYearListener(DatePicker picker){
		this.picker = picker;
	}
	
	@Override
	public final void onClick(View arg0) {
		try {
			this.picker.yearDisplay.requestFocus();

			// At or below minYear the year wraps to maxYear. With minYear 1900 and maxYear 2020,
			// 1900 goes to 2020; otherwise the year drops by one. A year already below minYear
			// also wraps.
			if(this.picker.calendar.get(Calendar.YEAR) <= this.picker.minYear){
				this.picker.calendar.set(Calendar.YEAR, this.picker.maxYear);
			}else{
				this.picker.calendar.add(Calendar.YEAR, -1);
			}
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
