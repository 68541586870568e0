package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Shows an error message when the share request fails
 *
 */
final class ShareRequestErrorRunnable implements Runnable {
	final ShareRequestCallback parent;

	/**
	 * Instantiates a new share request error handler
	 *
	 * @param parent the parent class
	 */
	ShareRequestErrorRunnable(ShareRequestCallback parent) {
		this.parent = parent;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Reaches the activity through the callback, the submit listener and the comment callback.
		// Shows the generic not-logged message for a failed request.
		AppUtils.showError(parent.parent.parent.activity.context, parent.parent.parent.activity.context.getString(R.string.errorGenericNotLogged));
	}
}
