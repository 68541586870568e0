package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Cancels the dialog that was clicked. The activity stays open.
 */
final class CancelDialogListener3
implements android.content.DialogInterface.OnClickListener {

	final ActivityLoginMobileRegister activity;
	
	private CancelDialogListener3(ActivityLoginMobileRegister activity) {
		this.activity = activity;
	}
	
	CancelDialogListener3(ActivityLoginMobileRegister activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
