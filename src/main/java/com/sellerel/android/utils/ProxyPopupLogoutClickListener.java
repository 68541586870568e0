/*
 * Click handler for the popup's logout button. It closes the popup and starts ActivityError with a
 * severity extra of 4.
 */
package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityError;

final class ProxyPopupLogoutClickListener implements View.OnClickListener {

	ProxyPopupLogoutClickListener(ProxyUserPopup popup) {
		this.popup = popup;
	}

	private ProxyUserPopup popup;

	@Override
	public final void onClick(View v) {
		popup.dismiss();
		Intent i = new Intent(popup.context, ActivityError.class);
		i.putExtra("severity", 4);
		popup.context.startActivity(i);
	}
	
}
