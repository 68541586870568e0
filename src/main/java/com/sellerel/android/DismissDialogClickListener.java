package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for Cancel button in the comment dialog
 *
 */
final class DismissDialogClickListener implements View.OnClickListener {
	final CoverFlowFacebookListener parent;
	final Dialog dialog;
	
	/**
	 * Instantiates a new cancel button listener.
	 *
	 * @param parent the parent class
	 * @param dialog the comment dialog
	 */
	DismissDialogClickListener(CoverFlowFacebookListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View cancelButton) {
		// Cancel only closes the comment dialog. No request is made, and no cancel message is
		// shown, unlike CoverFlowFacebookListener.onCancel.
		dialog.dismiss();
	}
}
