package com.sellerel.android;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Listener for the visibility of the clear button in the comment dialog
 *
 */
final class ClearButtonVisibilityWatcher implements TextWatcher {
	final ActivityCouponsCoverFlow activity;
	/**
	 * The clear button, shown only while the text is non-empty.
	 */
	View view;
	
	/**
	 * Instantiates a new clear text button visibility watcher.
	 *
	 * @param activity the calling activity
	 * @param view the clear button
	 */
	public ClearButtonVisibilityWatcher(ActivityCouponsCoverFlow activity, View view) { 
		this.activity = activity;
		this.view = view; 
	}
	
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift as
		// text is typed or cleared.
		if(s.length()!=0) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.INVISIBLE); 
		}
	}
	
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(Editable s) {
	}
}
