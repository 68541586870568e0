/*
 * Submits a feed post for a saved coupon. On click it closes the compose dialog, reads the trimmed
 * message and shows a progress dialog on the cover flow activity. It then posts to me/feed with
 * the link and caption held by the parent FacebookAuthListener. The result arrives asynchronously
 * at SavedCoverFlowShareRequestCallback.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.facebook.FacebookRequest;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class SavedCoverFlowShareSubmitClickListener implements View.OnClickListener {
    /** The reference to the parent of the current listener. */
    final FacebookAuthListener parent;

    final Dialog dialog;

    final EditText text;

    SavedCoverFlowShareSubmitClickListener(final FacebookAuthListener button,
            final Dialog currentDialog, final EditText message) {
        this.parent = button;
        this.dialog = currentDialog;
        this.text = message;
    }

    @Override
    public void onClick(final View currentView) {
        dialog.dismiss();

        // Get the message and post it to the Facebook feed.
        String message = text.getText().toString().trim();

        // The theme is set on the context before the ProgressDialog is constructed, because a
        // dialog takes its theme from the context at construction.
        parent.flow.context.setTheme(R.style.Theme_Transparent);
        // Kept on the activity rather than locally so the callback, which reaches the activity
        // through its parent links, can dismiss it.
        parent.flow.progressDialog = new ProgressDialog(parent.flow.context);
        // Not cancelable; only SavedCoverFlowShareRequestCallback dismisses it, once for each outcome.
        parent.flow.progressDialog.setCancelable(false);
        parent.flow.progressDialog.setMessage(parent.flow.context
                .getString(R.string.dialogProcessing));
        parent.flow.progressDialog.show();

        Bundle params = new Bundle();

        params.putString("link", parent.link);
        // The post title is the clientDisplayName config value followed by " Coupon"; for example,
        // a value of "Store" gives "Store Coupon".
        params.putString("name",
                XmlRequestBuilder.config.get("clientDisplayName") + " Coupon");
        params.putString("message", message);
        params.putString("display", "touch");

        // The description is set only for a non-empty caption, as the valid-till text, a space and
        // the caption; with an empty caption the post has no description.
        if (!parent.caption.equals("")) {
            params.putString("description", parent.flow.context
                    .getString(R.string.text_valid_till)
                    + " "
                    + parent.caption);
        }

        FacebookRequest request = new FacebookRequest(parent.flow.facebookHelper);

        // Every outcome goes to SavedCoverFlowShareRequestCallback, which also ends the progress dialog.
        request.request("me/feed", params, "POST",
                new SavedCoverFlowShareRequestCallback(this));
    }
}
