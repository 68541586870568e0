package com.sellerel.android;

import android.app.AlertDialog;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Runnable class for the success message on completion of the FacebookRequest
 *
 */
final class ShareSuccessDialogRunnable implements Runnable {
	final ShareRequestCallback parent;

	/**
	 * Instantiates a new success message runnable.
	 *
	 * @param parent the parent class
	 */
	ShareSuccessDialogRunnable(ShareRequestCallback parent) {
		this.parent = parent;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Reuses the error dialog builder to show the success text. ShareRequestCallback posts
		// this to the UI thread, so the dialog is built and shown there.
		AlertDialog alertbox = AppUtils.buildErrorDialog(parent.parent.parent.activity.context, parent.parent.parent.activity.context.getString(R.string.alertFacebookShareSuccess));
		// OK refreshes the coupon list.
		alertbox.setButton(parent.parent.parent.activity.context.getString(R.string.btnOK), new ShareSuccessOkListener(this));
		alertbox.show();
	}
}
