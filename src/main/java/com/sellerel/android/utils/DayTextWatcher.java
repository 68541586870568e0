/*
 * Watches a DatePicker's day field. After each non-empty edit, it writes the typed day of month
 * into the picker's shared calendar, refreshes the month label and notifies date listeners.
 */
package com.sellerel.android.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class DayTextWatcher implements TextWatcher {

	final DatePicker picker;
	
	DayTextWatcher(DatePicker picker){
		this.picker = picker;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		try{
			// Empty text is skipped, so clearing the field leaves the calendar unchanged. Text
			// that is not a number is caught below and only logged.
			if(s.toString().length() > 0){
				// If the calendar is lenient, a day past the month's end rolls into the next
				// month: day 31 in April becomes 1 May. That is why the month label is then
				// re-read from the calendar.
				this.picker.calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.toString()));
				this.picker.monthDisplay.setText(this.picker.monthNames[this.picker.calendar.get(Calendar.MONTH)]);
				DatePicker.notifyDateChanged(this.picker);
			}
		}catch (NumberFormatException e){
			e.printStackTrace();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
