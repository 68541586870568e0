package com.sellerel.android.utils;

import android.widget.TextView;

/**
 * View holder for the rows of the two-line list.
 * 
 * @see TwoLineListAdapter
 */
final class TwoLineViewHolder
{
	/**
	 * Main text view
	 */
	TextView title;
	/**
	 * Sub text view
	 */
	TextView subtitle;
}
