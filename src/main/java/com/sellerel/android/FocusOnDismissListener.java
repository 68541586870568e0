/*
 * Dialog button handler that moves focus back to the password field held by the given
 * AccountSaveClickListener, whichever button was pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class FocusOnDismissListener implements android.content.DialogInterface.OnClickListener {

	final AccountSaveClickListener owner;

	FocusOnDismissListener(AccountSaveClickListener paramActivityAccountSetupId) {
		super();
		this.owner = paramActivityAccountSetupId;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.owner.passwordField.requestFocus();
	}

}
