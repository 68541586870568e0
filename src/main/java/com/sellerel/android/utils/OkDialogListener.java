/*
 * Button handler for the account-locked notice. It dismisses the dialog stored at construction,
 * not the callback's argument, and does nothing more.
 */
package com.sellerel.android.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;

final class OkDialogListener implements DialogInterface.OnClickListener{
	OkDialogListener(ProxyItemClickListener parent, AlertDialog dialog){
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
