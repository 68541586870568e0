package com.sellerel.android;

import android.view.View;

/**
 * Performs a click on a pressed view when its focus changes
 */
final class PressedFocusChangeListener implements android.view.View.OnFocusChangeListener
{
	final ActivityRefillsDue due;

	PressedFocusChangeListener(ActivityRefillsDue due)
	{
		this.due = due;
	}

	/**
	 * Perform pressed effect
	 *
	 * @param v     View that changed
	 * @param press Whether the view has focus
	 */
	public final void onFocusChange(View v, boolean press)
	{
		// Fires a click only when focus changes while the view is pressed; the focus flag itself
		// is not checked.
		if (v.isPressed()) v.performClick();
	}
}
