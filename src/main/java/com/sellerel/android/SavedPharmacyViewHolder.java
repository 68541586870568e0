/*
 * Caches a saved-pharmacy row's name, address, phone and distance texts and primary icon so
 * recycled rows skip findViewById.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

public final class SavedPharmacyViewHolder {
	
	TextView nameText;
	TextView subText1;
	TextView subText2;
	TextView distanceText;
    ImageView primaryIcon;
	
	final SavedPharmacyListAdapter adapter;
	
	public SavedPharmacyViewHolder(SavedPharmacyListAdapter pharmacyListAdapter) {
		this.adapter = pharmacyListAdapter;
	}
	
}
