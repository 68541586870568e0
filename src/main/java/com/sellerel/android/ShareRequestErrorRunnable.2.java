package com.sellerel.android;

import com.sellerel.android.utils.AppUtils;
import com.winndixie.rx.android.R;

/**
 * Runs for onLoginError and shows the same not-logged-in text as the other error runnables.
 */
final class ShareRequestErrorRunnable implements Runnable {
    final ShareRequestCallback2 parent;

    ShareRequestErrorRunnable(final ShareRequestCallback2 button) {
        this.parent = button;
    }

    @Override
    public void run() {
        AppUtils.showError(parent.parent.parent.flow.context,
                parent.parent.parent.flow.context
                        .getString(R.string.errorGenericNotLogged));
    }
}
