package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Click listener for the OK button in the success message after completing the FacebookRequest
 *
 */
final class ShareSuccessOkListener implements DialogInterface.OnClickListener {	
	/**
	 * Pressing OK on the share success dialog reloads the coupons. The activity is reached through
	 * the runnable, the callback, the submit listener and the comment callback.
	 */
	final ShareSuccessDialogRunnable parent;

	/**
	 * Instantiates a new success message OK button listener.
	 *
	 * @param parent the parent class
	 */
	ShareSuccessOkListener(ShareSuccessDialogRunnable parent) {
		this.parent = parent;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int item) {
		// refresh coupons
		parent.parent.parent.parent.activity.requestSavedCoupons();
	}
}
