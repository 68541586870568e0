package com.sellerel.android;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Handles No in the agreement dialog. It cancels the dialog given at construction, not the
 * callback's argument, and sends nothing.
 */
final class MobileAgreementNoListener implements DialogInterface.OnClickListener
{
	final MobileSignUpSubmitListener parentListener;
	final AlertDialog dialog;
	
	MobileAgreementNoListener(MobileSignUpSubmitListener parentListener, AlertDialog dialog) {
		super();
		this.parentListener = parentListener;
		this.dialog = dialog;
	} // MobileAgreementNoListener(MobileSignUpSubmitListener parentListener, AlertDialog dialog)
	
	@Override
	public final void onClick(DialogInterface alertDialog, int which)
	{
		dialog.cancel();
	} // public final void onClick(DialogInterface alertDialog, int which)
} // final class MobileAgreementNoListener implements DialogInterface.OnClickListener
