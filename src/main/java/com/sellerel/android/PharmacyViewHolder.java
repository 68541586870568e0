package com.sellerel.android;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Instances of this class hold list item components from the
 * list_item_transfer_rx_select_pharmacy XML file,
 * to be used with the TransferRxPharmacyListAdapter for rendering
 * the presentation of those components on screen.
 */
public final class PharmacyViewHolder {
	/**
	 * Caches one row's child views so getView skips repeated lookups. The adapter fills these
	 * fields right after inflating.
	 */
	TextView mainText;
	TextView subText1;
	TextView subText2;
	LinearLayout distanceLayout;
	TextView distanceText;
	ImageView primaryIcon;
	final TransferRxPharmacyListAdapter adapter;
	
	public PharmacyViewHolder(TransferRxPharmacyListAdapter adapter) {
		this.adapter = adapter;
	}
}
