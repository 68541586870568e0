/*
 * The Cancel button of the pending-account delete dialog. It closes the dialog and sends no delink
 * request for the pending account.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DeleteSecondaryCancelListener implements
		DialogInterface.OnClickListener {
	final DeleteSecondaryAccountClickListener owner;

	DeleteSecondaryCancelListener(DeleteSecondaryAccountClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
