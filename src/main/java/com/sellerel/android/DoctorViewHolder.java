/*
 * Holds one doctor row's child views, so the adapter looks them up once per inflated view rather
 * than on every bind.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

public final class DoctorViewHolder {

	final DoctorListAdapter owner;
	ImageView icon, expander;
	
	TextView mainText;
	TextView subText1;
	TextView subText2;
	
	public DoctorViewHolder(DoctorListAdapter owner) {
		this.owner = owner;
	}
}
