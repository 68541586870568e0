/*
 * Holds the name, sub-text and icon views of one list row, plus the BookmarkedPharmacyAdapter
 * passed at construction.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

public final class PharmacyListViewHolder {

	TextView nameText;
	TextView subText;
	ImageView icon;
	final BookmarkedPharmacyAdapter adapter;

	public PharmacyListViewHolder(BookmarkedPharmacyAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
