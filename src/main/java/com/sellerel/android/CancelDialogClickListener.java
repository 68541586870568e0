package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

/**
 * Cancels the given dialog. cancel() rather than dismiss() also fires any cancel listener set on
 * that dialog.
 */
final class CancelDialogClickListener implements View.OnClickListener {

	/** The listener that created this one */
	final InfoDialogClickListener owner;
	/** The dialog to cancel */
	final Dialog dialog;

	/**
	 * @param infoDialogClickListener the listener that created this one
	 * @param parentDialog the dialog to cancel
	 */
	CancelDialogClickListener(
			final InfoDialogClickListener infoDialogClickListener,
			final Dialog parentDialog) {
		owner = infoDialogClickListener;
		dialog = parentDialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.cancel();
	}
}
