/*
 * Dialog button handler that reloads the new-account screen's data through loadData, then
 * dismisses the dialog it was built with.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class AccountsNewOkClickListener implements DialogInterface.OnClickListener {
	final ActivityAccountsNew activity;
	final AlertDialog dialog;

	AccountsNewOkClickListener(ActivityAccountsNew a, AlertDialog d) {
		activity = a;
		dialog = d;
	}

	@Override
	public final void onClick(DialogInterface d, int which) {
		activity.loadData();

		dialog.dismiss();
	}
}
