package com.sellerel.android.utils;

import android.view.View;

import java.util.Calendar;

/**
 * When the field loses focus, a partial or clamped entry is replaced by the calendar's actual
 * year.
 */
final class FocusLostListener implements View.OnFocusChangeListener {

	final DatePicker picker;
	
	FocusLostListener(DatePicker picker){
		this.picker = picker;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(!hasFocus){ // set the year when the user leaves the year TextView
			this.picker.yearDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.YEAR)));
		}
	}

}
