/*
 * Text watcher that moves focus to the view named by the watched view's next-focus-right id once
 * the text reaches ten characters, unless it is suspended.
 */
package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class DoctorsAddEdit1FocusAdvanceWatcher implements TextWatcher {
	
	int maxLength;
	View view;
	boolean suspended;
	
	public DoctorsAddEdit1FocusAdvanceWatcher (final ActivityDoctorsAddEdit1 activity, final View view) {
		this.activity = activity;
		this.view = view;
		this.maxLength = 10;
		// Auto-advance starts off; nothing in this class clears suspended, so other code must set
		// it false before any advance happens.
		suspended = true;
	}
	
	final ActivityDoctorsAddEdit1 activity;
	
	// moves focus to the next field once the full length has been typed
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Equality is tested, not >=: typing the 10th character advances, but a paste that jumps
		// from 8 to 12 characters does not.
		if (s.length() == maxLength && suspended != true) {
			activity.findViewById(view.getNextFocusRightId()).requestFocus();
		}
		
	}
	
	public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
		
	}
	
	public final void afterTextChanged(Editable s) {
		
	}

}
