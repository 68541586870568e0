/*
 * The Cancel button of the denied-account delete dialog. It closes the dialog and sends no delink
 * request for the denied account.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DeleteTertiaryCancelListener implements
		DialogInterface.OnClickListener {
	final DeleteTertiaryAccountClickListener owner;

	DeleteTertiaryCancelListener(DeleteTertiaryAccountClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
