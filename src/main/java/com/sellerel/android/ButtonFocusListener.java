package com.sellerel.android;

import android.view.View;

/**
 * Performs a click when a pressed, clickable view gains focus
 *
 */
final class ButtonFocusListener implements View.OnFocusChangeListener {
	final ActivityCouponsCoverFlow activity;
	
	/**
	 * Instantiates a new focus click listener
	 *
	 * @param activity the calling activity
	 */
	ButtonFocusListener(ActivityCouponsCoverFlow activity) {
		this.activity = activity;
	}
		
	/* (non-Javadoc)
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View, boolean)
	 */
	@Override
	public final void onFocusChange(View itemView, boolean hasFocus) {
		// Only a pressed, clickable view that has just gained focus is clicked. Clearing focus
		// afterwards lets a later focus gain on the same view click again.
		if (itemView.isFocusable() && hasFocus && itemView.isClickable()  && itemView.isPressed()) {
            itemView.performClick();
            itemView.clearFocus();
       }
	}
}
