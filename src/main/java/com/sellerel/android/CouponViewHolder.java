/*
 * Holds one saved-coupon row's views so a recycled row can skip the findViewById lookups.
 */
package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

final class CouponViewHolder {
	final CouponsSavedListAdapter adapter;

	ImageView thumbnail;
	TextView mainText;
	TextView subText;

	ImageView cartIcon;

	CouponViewHolder(CouponsSavedListAdapter a) {
		adapter = a;
	}
}
