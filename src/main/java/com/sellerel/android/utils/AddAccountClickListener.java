/*
 * Click handler for the popup's add-account button: it closes the popup, then opens
 * ActivityAddAccountType from the popup's context.
 */
package com.sellerel.android.utils;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.ActivityAddAccountType;

final class AddAccountClickListener implements View.OnClickListener{
	AddAccountClickListener(ProxyUserPopup popup){
		this.popup = popup;
	}
	
	private ProxyUserPopup popup;

	@Override
	public final void onClick(View v) {
		// The popup is closed before the new activity starts.
		popup.dismiss();
		Intent i = new Intent(popup.context, ActivityAddAccountType.class);
		popup.context.startActivity(i);
	}
}
