package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for thumbnail image dialog close button
 *
 */
final class DismissThumbDialogListener implements View.OnClickListener {
	final BarcodeClickListener parent;
	final Dialog dialog;
	
	/**
	 * Instantiates a new thumbnail image dialog close button listener.
	 *
	 * @param parent the parent class
	 * @param dialog the thumbnail image dialog
	 */
	DismissThumbDialogListener(BarcodeClickListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View closeButton) {
		// Close icon handler for the thumbnail dialog. The dialog is cancelable, so back dismisses
		// it the same way.
		dialog.dismiss();
	}
}
