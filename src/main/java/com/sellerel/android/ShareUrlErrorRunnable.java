package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Shows an error message when the share request fails
 *
 */
final class ShareUrlErrorRunnable implements Runnable {
	final ShareRequestCallback parent;

	/**
	 * Instantiates a new share request error handler
	 *
	 * @param parent the parent class
	 */
	ShareUrlErrorRunnable(ShareRequestCallback parent) {
		this.parent = parent;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Runs for malformed-URL failures and shows the same generic not-logged text as the other
		// share error runnables.
		AppUtils.showError(parent.parent.parent.activity.context, parent.parent.parent.activity.context.getString(R.string.errorGenericNotLogged));
	}
}
