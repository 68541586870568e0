package com.sellerel.android;

import android.app.AlertDialog;
import android.app.Dialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Change Email Address clicked event listener
 *
 */
final class ChangeEmailDialogClickListener implements android.view.View.OnClickListener
{
	final EmailVerificationClickListener parent;
	
	/** Alert Dialog */
	final Dialog dialog;
	
	/**
	 * Parameterized constructor
	 * @param parent Parent EmailVerificationClickListener
	 * @param dialog Parent dialog
	 */
	ChangeEmailDialogClickListener(EmailVerificationClickListener parent, Dialog dialog)
	{
		this.parent = parent;
		this.dialog     = dialog;
	}
	
	/**
	 * OnClick implementation
	 * @param v Current view
	 */
	public final void onClick(android.view.View v) 
	{
		// The pending dialog is closed before the alert opens, so only one is on screen.
		dialog.dismiss();
		final AlertDialog newDialog = AppUtils.buildErrorDialog(
			parent.via.context, parent.via.context.getString(R.string.strLaunchChangeEmailAddress));
		newDialog.setButton(
			parent.via.context.getString(R.string.btnOK), 
			new ChangeEmailSendListener(this));
		// Not cancelable, so Back cannot dismiss it; OK hands off to ChangeEmailSendListener.
		newDialog.setCancelable(false);
		newDialog.show();
	}
}
