/*
 * Watches the picker's year field. Once the text is a full four-digit year, it writes that year
 * into the shared calendar, clamped to the range minYear to maxYear. It then notifies date
 * listeners.
 */
package com.sellerel.android.utils;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

final class YearTextWatcher implements TextWatcher {

	final DatePicker picker;
	
	YearTextWatcher(DatePicker picker){
		this.picker = picker;
	}
	
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		try{
			// Text of any other length leaves the calendar unchanged: typing 2, 20 and 201 changes
			// nothing until 2015 is complete. Listeners are still notified after every edit. Four
			// characters that are not digits fail to parse, and the exception is only logged.
			if(s.toString().length() == 4){ // once a full 4 digit year is entered, clamp it to the allowed range
				int enteredYear = Integer.parseInt(s.toString());
				// Only the calendar is clamped, not the field's text. With maxYear 2020, typing
				// 2099 stores 2020 while the field still shows 2099 until FocusLostListener
				// rewrites it on focus loss.
				if(enteredYear > this.picker.maxYear){
					this.picker.calendar.set(Calendar.YEAR, this.picker.maxYear);
				}else if(enteredYear < this.picker.minYear){
					this.picker.calendar.set(Calendar.YEAR, this.picker.minYear);
				}else{
					this.picker.calendar.set(Calendar.YEAR, enteredYear);
				}
			}
			DatePicker.notifyDateChanged(this.picker);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

}
