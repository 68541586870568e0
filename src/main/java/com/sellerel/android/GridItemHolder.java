/*
 * Caches one home cell's label and icon views so a recycled cell skips repeated lookups.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

final class GridItemHolder {
	final HomeGridAdapter owner;

	GridItemHolder(HomeGridAdapter aHomeGridAdapter) {
		owner = aHomeGridAdapter;
	}

	TextView label;
	ImageView icon;
}
