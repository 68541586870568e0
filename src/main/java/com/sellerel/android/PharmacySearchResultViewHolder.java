package com.sellerel.android;

import android.widget.ImageView;
import android.widget.TextView;

// The adapter tries to reuse view objects by unconditionally saving per-view
// state in these objects. That way after the initial layout pass it does not
// need to query the view hierarchy for the same information again and again.
final class PharmacySearchResultViewHolder {
	final PharmacySearchResultAdapter adapter;
	/**
	 * getView fills all four views once per inflated row, so a holder taken from getTag always has
	 * them set.
	 */
	TextView titleText;
	TextView subtitle1Text;
	TextView subtitle2Text;
	ImageView iconImage;
	
	PharmacySearchResultViewHolder(PharmacySearchResultAdapter a) {
		adapter = a;
	}
}
