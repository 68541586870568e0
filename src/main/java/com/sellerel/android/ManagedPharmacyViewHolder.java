package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one row of the ManagedPharmacyListAdapter list, so that findViewById
 * is not called again when a row is reused.
 */
public final class ManagedPharmacyViewHolder {
	final ManagedPharmacyListAdapter adapter;
	ImageView icon;
	TextView mainText;
	TextView subText1;
	TextView subText2;
	TextView distance;
	ImageView expander;
	ImageView primary;
	
	public ManagedPharmacyViewHolder(ManagedPharmacyListAdapter adapter) {
		this.adapter = adapter;
	}
	
}
