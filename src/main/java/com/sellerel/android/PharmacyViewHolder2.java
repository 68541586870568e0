package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one row of the PharmacyListAdapter3 list, so that findViewById
 * is not called again when a row is reused.
 */
public final class PharmacyViewHolder2 {
	final PharmacyListAdapter3 adapter;
	ImageView icon;
	TextView mainText;
	TextView subText1;
	TextView subText2;
	TextView distance;
	ImageView expander;
	ImageView primary;
	
	public PharmacyViewHolder2(PharmacyListAdapter3 adapter) {
		this.adapter = adapter;
	}
	
}
