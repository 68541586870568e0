package com.sellerel.android.utils;

import android.view.View;

/**
 * Click listener for the header control view that shows the popup of users
 * the logged in user can manage
 * 
 */
final class AltHeaderControlClickListener implements View.OnClickListener {
	final HeaderControl headerControl;
	
	/**
	 * Instantiates a click listener for the header control view that shows the popup of users the logged in user can manage
	 * 
	 * @param headerControl the header control instance
	 */
	AltHeaderControlClickListener(HeaderControl headerControl) {
		this.headerControl = headerControl;
	}
	
	/**
	 * Shows the popup of managed users anchored to the clicked view
	 * 
	 */
	@Override
	public final void onClick(View v) {
		new ProxyUserPopup(headerControl.context).show(v);
	}
}
