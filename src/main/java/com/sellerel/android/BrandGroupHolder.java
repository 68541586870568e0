/*
 * Holds the title view of one brand row, stored as that row's tag.
 */
package com.sellerel.android;

import android.widget.TextView;

final class BrandGroupHolder {
	TextView title;
	final BrandsExpandableAdapter parent;
	
	BrandGroupHolder(BrandsExpandableAdapter parent) {
		this.parent = parent;
	}
}
