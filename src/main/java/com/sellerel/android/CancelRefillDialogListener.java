/*
 * A dialog button handler that cancels the AlertDialog supplied at construction rather than the
 * DialogInterface passed to onClick. It must therefore be built with the dialog it is attached to.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelRefillDialogListener implements
		DialogInterface.OnClickListener {
	
	final ActivityQuickRefill activity;
	final AlertDialog dialog;

	CancelRefillDialogListener(ActivityQuickRefill activity,
			AlertDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.cancel();
	}

}
