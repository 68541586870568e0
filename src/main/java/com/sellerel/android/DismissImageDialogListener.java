package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

/**
 * Listener for image dialog close button
 *
 */
final class DismissImageDialogListener implements View.OnClickListener {
	final MagnifierClickListener parent;
	final Dialog dialog;
	
	/**
	 * Instantiates a new image close button listener.
	 *
	 * @param parent the parent class
	 * @param dialog the image dialog
	 */
	DismissImageDialogListener(MagnifierClickListener parent, Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View closeButton) {
		// Close icon handler. The dialog is also cancelable, so back dismisses it the same way.
		dialog.dismiss();
	}
}
