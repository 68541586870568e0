/*
 * Dialog button handler for ActivityLoginMobileRegister, built only through the package-visible
 * constructor that takes an extra byte.
 */
package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Cancels the dialog that was clicked. The activity stays open.
 */
final class MobileRegisterAlertCancelListener
implements android.content.DialogInterface.OnClickListener {

	final ActivityLoginMobileRegister activity;
	
	private MobileRegisterAlertCancelListener(ActivityLoginMobileRegister activity) {
		this.activity = activity;
	}
	
	/**
	 * The byte argument is not read; this constructor only forwards to the private one.
	 */
	MobileRegisterAlertCancelListener(ActivityLoginMobileRegister activity, byte unused) {
		this(activity);
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
