package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Shows an error message when the share request fails. Serves both share callbacks:
 * ShareRequestCallback, and SavedCoverFlowShareRequestCallback for onLoginError, with the same not-logged-in text.
 *
 */
final class ShareRequestErrorRunnable implements Runnable {
	final ShareRequestCallback parent;
	/** The saved-coupons callback that made this runnable, or null when parent did. */
	final SavedCoverFlowShareRequestCallback parent2;

	/**
	 * Instantiates a new share request error handler
	 *
	 * @param parent the parent class
	 */
	ShareRequestErrorRunnable(ShareRequestCallback parent) {
		this.parent = parent;
		this.parent2 = null;
	}

	ShareRequestErrorRunnable(final SavedCoverFlowShareRequestCallback button) {
		this.parent = null;
		this.parent2 = button;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		if (parent2 != null) {
			AppUtils.showError(parent2.parent.parent.flow.context,
					parent2.parent.parent.flow.context
							.getString(R.string.errorGenericNotLogged));
			return;
		}
		// Reaches the activity through the callback, the submit listener and the comment callback.
		// Shows the generic not-logged message for a failed request.
		AppUtils.showError(parent.parent.parent.activity.context, parent.parent.parent.activity.context.getString(R.string.errorGenericNotLogged));
	}
}
