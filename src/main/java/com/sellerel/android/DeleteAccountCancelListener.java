/*
 * The Cancel button of the linked-account delete dialog. It closes the dialog, sends no delink
 * request and leaves the account linked.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DeleteAccountCancelListener implements
		DialogInterface.OnClickListener {
	final DeleteAccountClickListener owner;

	DeleteAccountCancelListener(DeleteAccountClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
