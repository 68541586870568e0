/*
 * Runs on the UI thread after the share request reports an error. It shows the
 * errorGenericNotLogged text through AppUtils.showError on the cover flow activity's context.
 */
package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

final class ShareResponseErrorRunnable implements Runnable {
    final SavedCoverFlowShareRequestCallback parent;

    ShareResponseErrorRunnable(final SavedCoverFlowShareRequestCallback button) {
        this.parent = button;
    }

    @Override
    public void run() {
        AppUtils.showError(parent.parent.parent.flow.context,
                parent.parent.parent.flow.context
                        .getString(R.string.errorGenericNotLogged));
    }
}
