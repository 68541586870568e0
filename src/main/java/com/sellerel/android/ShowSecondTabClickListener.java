/*
 * Switches the refills-due screen to its second tab. It mirrors ShowFirstTabClickListener: the
 * first button becomes client_color with white text, the second becomes white with client_color
 * text. secondLayout is shown and firstLayout collapses. The held activity is not used; colors are
 * read through the static ActivityRefillsDue.context on each click.
 */
package com.sellerel.android;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.winndixie.rx.android.R;

/**
 * Button click listener for the refills due second tab.
 *
 */
final class ShowSecondTabClickListener implements android.view.View.OnClickListener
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

	ShowSecondTabClickListener(ActivityRefillsDue due, Button firstButton, Button secondButton,
		LinearLayout firstLayout, LinearLayout secondLayout)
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
				ActivityRefillsDue.context.getResources().getColor(R.color.client_color));
		firstButton.setTextColor(
				ActivityRefillsDue.context.getResources().getColor(R.color.white));
		secondButton.setBackgroundColor(
				ActivityRefillsDue.context.getResources().getColor(R.color.white));
		secondButton.setTextColor(
				ActivityRefillsDue.context.getResources().getColor(R.color.client_color));
		// GONE removes the first tab from layout, so the second fills its space.
		firstLayout.setVisibility(View.GONE);
		secondLayout.setVisibility(View.VISIBLE);
	}
}
