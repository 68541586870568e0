package com.sellerel.android.utils;

import android.widget.TextView;

/**
 * View holder for the rows of the single-line list.
 * 
 * @see SingleLineListAdapter
 */
final class SingleLineViewHolder {
	/**
	 * Main text view
	 */
	TextView text;
}
