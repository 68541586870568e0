package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a pharmacy row's views as the row's tag, so recycled rows skip findViewById.
 */
public final class PharmacyViewHolder3 {
	
	TextView nameText;
	TextView subText1;
	TextView subText2;
	TextView distanceText;
    ImageView primaryIcon;
	
	final PharmacyListAdapter4 adapter;
	
	public PharmacyViewHolder3(PharmacyListAdapter4 pharmacyListAdapter) {
		this.adapter = pharmacyListAdapter;
	}
	
}
