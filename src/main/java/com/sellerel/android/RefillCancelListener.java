/*
 * The No button of the new quick-refill confirmation. It cancels the dialog given at construction,
 * sends nothing and leaves the form values as entered.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class RefillCancelListener implements DialogInterface.OnClickListener {
	
	final RefillSubmitClickListener owner;
	final AlertDialog dialog;

	RefillCancelListener(RefillSubmitClickListener owner,
			AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.cancel();
	}

}
