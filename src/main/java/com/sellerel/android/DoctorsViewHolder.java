/*
 * Holds one doctor row's views so DoctorsListAdapter can reuse a recycled row without repeating
 * the view lookups.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

final class DoctorsViewHolder {
	final DoctorsListAdapter adapter;

	ImageView thumbnail;
	TextView mainText;
	TextView subText1;
	TextView subText2;

	ImageView primaryIcon;
	TextView distance;

	DoctorsViewHolder(DoctorsListAdapter a) {
		adapter = a;
	}
}
