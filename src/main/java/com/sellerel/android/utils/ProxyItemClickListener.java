/*
 * Handles a tap on a family-member row in the proxy popup. It closes the popup, then checks the
 * lock status of the chosen member. An unlocked member gets a yes/no confirmation that hands off
 * to SwitchConfirmListener; a locked member gets a single-button notice.
 */
package com.sellerel.android.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.winndixie.rx.android.R;

final class ProxyItemClickListener implements AdapterView.OnItemClickListener{
	ProxyItemClickListener(ProxyUserPopup popup){
		this.popup = popup; 
	}
	
	/**
	 * Package-private so that SwitchConfirmListener can reach the popup's context through it.
	 */
	final ProxyUserPopup popup;
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		this.popup.dismiss();
		
		// Row p shows list entry p+1 because the adapter gets the list from index 1. Only the
		// status "0", ignoring case, allows a switch. For example, tapping row 0 checks
		// proxyLockStatuses.get(1).
		if(XmlRequestBuilder.proxyLockStatuses.get(position+1).equalsIgnoreCase("0")){
			final AlertDialog dialog = AppUtils.buildErrorDialog(this.popup.context, String.format(
					this.popup.context.getString(R.string.confSwitchProxyUser),
					XmlRequestBuilder.proxyFirstNames.get(position+1) + " " + XmlRequestBuilder.proxyLastNames.get(position+1)));
            // The row position goes into SwitchConfirmListener, which applies the same +1 offset
            // when it sends the request.
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.popup.context.getString(R.string.btnYes), new SwitchConfirmListener(this, position, dialog));
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.popup.context.getString(R.string.btnNo), new CancelDialogListener(this, dialog));
            dialog.show();
		}else{
			final AlertDialog dialog = AppUtils.buildErrorDialog(this.popup.context,
					this.popup.context.getResources().getString(R.string.strCannotSwitchAccountIsLocked));
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.popup.context.getString(R.string.btnOK), new OkDialogListener(this, dialog));
            dialog.show();
		}
	}
	
}
