/*
 * Receives the outcome of the Facebook feed post started by ShareSubmitClickListener. Each
 * callback first dismisses the processing dialog shown for the post, then posts a runnable to the
 * UI thread: cancel, error and exception all show the not-logged-in error, and success shows the
 * share-success dialog.
 */
package com.sellerel.android;

final class ShareRequestListener implements com.sellerel.android.facebook.FacebookRequestCallback {
   final ShareSubmitClickListener parent;

   ShareRequestListener(final ShareSubmitClickListener parent) {
      this.parent = parent;
   }

    @Override
    public final void onCancel() {
       parent.parent.activity.progressDialog.dismiss();
       parent.parent.activity.runOnUiThread(new ShowNotLoggedInErrorOnCancel(this));
    }

    @Override
    public final void onError() {
       parent.parent.activity.progressDialog.dismiss();
       parent.parent.activity.runOnUiThread(new ShowNotLoggedInErrorOnError(this));
    }

    @Override
    public final void onException() {
       parent.parent.activity.progressDialog.dismiss();
       parent.parent.activity.runOnUiThread(new ShowNotLoggedInErrorOnException(this));
    }

    @Override
    public final void onSuccess() {
       parent.parent.activity.progressDialog.dismiss();
       parent.parent.activity.runOnUiThread(new ShowShareSuccessDialog(this));
    }
}
