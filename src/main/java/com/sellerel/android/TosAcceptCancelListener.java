/*
 * Closes the Terms of Service confirmation dialog built by AddAccountTosAcceptClickListener; the
 * stored listener reference is not read here.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class TosAcceptCancelListener implements DialogInterface.OnClickListener {

	final AddAccountTosAcceptClickListener listener;

	TosAcceptCancelListener(AddAccountTosAcceptClickListener listenerIn) {
		this.listener = listenerIn;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		// Close confirmation popup
		dialog.cancel();
	}
	
}
