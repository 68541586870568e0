/*
 * The No button of the switch-account confirmation. It dismisses the dialog given at construction
 * and sends no switch request.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class SwitchProxyCancelListener implements
		DialogInterface.OnClickListener {
	
	final SwitchProxyUserClickListener owner;
	final AlertDialog dialog;

	SwitchProxyCancelListener(SwitchProxyUserClickListener owner,
			AlertDialog dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
	}

}
