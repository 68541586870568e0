/*
 * Receives the outcome of the feed post made by SavedCoverFlowShareSubmitClickListener. Each of
 * its four callbacks first dismisses the activity's progress dialog and then posts a runnable to
 * the UI thread: a not-logged-in error, a login error, a request error or a success alert. Those
 * runnables reach the activity back through this object's parent chain.
 */
package com.sellerel.android;

import com.sellerel.android.facebook.FacebookRequestCallback;

final class SavedCoverFlowShareRequestCallback implements FacebookRequestCallback {
    final SavedCoverFlowShareSubmitClickListener parent;

    SavedCoverFlowShareRequestCallback(final SavedCoverFlowShareSubmitClickListener button) {
        this.parent = button;
    }

    @Override
    public void onNotLoggedIn() {
        parent.parent.flow.progressDialog.dismiss();
        parent.parent.flow
                .runOnUiThread(new ShareLoginErrorRunnable(this));
    }

    @Override
    public void onLoginError() {
        // A login failure is routed to ShareRequestErrorRunnable, which is a different runnable
        // from the one used for onRequestError.
        parent.parent.flow.progressDialog.dismiss();
        parent.parent.flow
                .runOnUiThread(new ShareRequestErrorRunnable(this));
    }

    @Override
    public void onRequestError() {
        parent.parent.flow.progressDialog.dismiss();
        parent.parent.flow
                .runOnUiThread(new ShareResponseErrorRunnable(this));
    }

    @Override
    public void onSuccess() {
        parent.parent.flow.progressDialog.dismiss();
        parent.parent.flow.runOnUiThread(new ShareSuccessRunnable(this));
    }
}
