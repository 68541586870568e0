/*
 * Runs on the UI thread when the share finds the user not logged in; it shows the
 * errorGenericNotLogged text through AppUtils.showError, using the activity reached via the
 * callback's parent chain.
 */
package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ShareLoginErrorRunnable implements Runnable {
    final SavedCoverFlowShareRequestCallback parent;

    ShareLoginErrorRunnable(final SavedCoverFlowShareRequestCallback button) {
        this.parent = button;
    }

    @Override
    public void run() {
        AppUtils.showError(parent.parent.parent.flow.context,
                parent.parent.parent.flow.context
                        .getString(R.string.errorGenericNotLogged));
    }
}
