/*
 * When a view's focus changes while it is still pressed, performs its click. The focus flag and
 * the held activity are not used.
 */
package com.sellerel.android;

import android.view.View;

final class RefillsDueFocusChangeListener implements android.view.View.OnFocusChangeListener
{
	final ActivityRefillsDue due;

	RefillsDueFocusChangeListener(ActivityRefillsDue due)
	{
		this.due = due;
	}

	public final void onFocusChange(View v, boolean press)
	{
		if (v.isPressed()) v.performClick();
	}
}
