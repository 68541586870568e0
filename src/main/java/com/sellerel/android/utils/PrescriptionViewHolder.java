package com.sellerel.android.utils;

import android.widget.TextView;

/**
 * View holder for the rows of the prescription list.
 * 
 * @see PrescriptionListAdapter
 */
final class PrescriptionViewHolder {
	/**
	 * Main text view
	 */
	TextView mainText;
	/**
	 * Sub text views
	 */
	TextView subText1;
	TextView subText2;
	TextView subText3;
}
