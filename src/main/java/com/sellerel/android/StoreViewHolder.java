package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one row of the StoreLocatorAdapter list, so that findViewById
 * is not called again when a row is reused.
 */
public final class StoreViewHolder {
	final StoreLocatorAdapter adapter;
	ImageView icon;
	TextView mainText;
	TextView subText1;
	TextView subText2;
	TextView distance;
	ImageView expander;
	
	public StoreViewHolder(StoreLocatorAdapter adapter) {
		this.adapter = adapter;
	}
	
}
