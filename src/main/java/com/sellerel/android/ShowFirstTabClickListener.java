/*
 * Switches the refills-due screen to its first tab. The first button gets a white background with
 * client_color text, and the second gets the reverse. Only firstLayout is shown.
 * ShowSecondTabClickListener applies the mirror image, so both must be built with the same buttons
 * and layouts in the same order.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;

/**
 * Shows the first tab of the refills due activity.
 *
 */
final class ShowFirstTabClickListener implements android.view.View.OnClickListener
{
	final ActivityRefillsDue due;

    /** The first button*/
    final Button firstButton;

    /** The second button*/
    final Button secondButton;

    /** The first layout*/
    final LinearLayout firstLayout;

    /** The second layout*/
    final LinearLayout secondLayout;

	ShowFirstTabClickListener(ActivityRefillsDue due, Button firstButton,
                              Button secondButton, LinearLayout firstLayout, LinearLayout secondLayout)
	{
		this.due = due;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.firstLayout = firstLayout;
		this.secondLayout = secondLayout;
	}

	public final void onClick(View view)
	{
		firstButton.setBackgroundColor(
				ActivityRefillsDue.context.getResources().getColor(R.color.white));
		firstButton.setTextColor(
				ActivityRefillsDue.context.getResources().getColor(R.color.client_color));
		secondButton.setBackgroundColor(
				ActivityRefillsDue.context.getResources().getColor(R.color.client_color));
		secondButton.setTextColor(
				ActivityRefillsDue.context.getResources().getColor(R.color.white));
		firstLayout.setVisibility(View.VISIBLE);
		// GONE, not INVISIBLE, so the hidden tab takes no space in the layout.
		secondLayout.setVisibility(View.GONE);
	}
}
