package com.sellerel.android;

import android.view.View;

final class SearchClearListener implements View.OnClickListener {
	final ActivityTransferRxSelectPharmacy pharmacy;
	
	SearchClearListener(ActivityTransferRxSelectPharmacy pharmacy) {
		this.pharmacy = pharmacy;
	}
	
	/**
	 * Setting empty text fires any TextWatcher on the box, so the list reset happens there.
	 */
	@Override
	public final void onClick(View v) {
		//Reset the search box to a blank text input
		pharmacy.searchBox.setText("");
	}
}
