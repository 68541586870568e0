/*
 * Negative-button handler for the proxy-switch confirmation. It dismisses the dialog stored at
 * construction, not the one passed to the callback, and does nothing else.
 */
package com.sellerel.android.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener{
	CancelDialogListener(ProxyItemClickListener parent, AlertDialog dialog){
		this.parent = parent;
		this.dialog = dialog;
	}
	
	private ProxyItemClickListener parent;
	private AlertDialog dialog; 

    @Override
    public final void onClick(DialogInterface dialog, int which) {
		this.dialog.dismiss();
    }
	
}
