package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views in the row tag so getView can skip findViewById on recycled rows.
 */
public final class PharmacyRowHolder {
	
	/** local instance of the outer class */
	final PrescriptionPharmacyListAdapter adapter;

    /** the list item's primary text field (pharmacy name) */
    TextView mainText;

    /** the additional secondary text field (pharmacy details) */
    TextView subText;

	/** the image view used to show the icon */
	ImageView icon;
	
	
	/**
	 * default constructor that needs to accept the outer class instance as a parameter
	 */
	public PharmacyRowHolder(PrescriptionPharmacyListAdapter adapter) {
		
		this.adapter = adapter;
	}
}
