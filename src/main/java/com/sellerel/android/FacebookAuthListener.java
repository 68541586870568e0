/*
 * Callback for a Facebook dialog started from the saved-coupons cover flow. On success it opens a
 * cancelable comment dialog headed by the configured client display name, where a text watcher and
 * the Clear, Submit and Cancel buttons each get their own listener. A not-logged-in result or a
 * failure shows an error, and cancelling does nothing. The picture link and caption are stored for
 * listeners that receive this object.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sellerel.android.facebook.FacebookDialogCallback;
import com.sellerel.android.facebook.FacebookException;
import com.sellerel.android.facebook.NotLoggedInException;
import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class FacebookAuthListener implements FacebookDialogCallback {
    /** The reference to the current activity instance. */
    final ActivityCouponsSavedCoverFlow flow;

    /**
     * Link of the picture to share; this class only stores it.
     */
    final String link;

    final String caption;

    FacebookAuthListener(final ActivityCouponsSavedCoverFlow parent,
            final String pictureLink, final String picCaption) {
        this.flow = parent;
        this.link = pictureLink;
        this.caption = picCaption;
    }

    @Override
    public void onCancel() {
        // No action required
    }

    /**
     * The Bundle passed in is not read; success alone opens the comment dialog.
     */
    @Override
    public void onSuccess(final Bundle value) {
        Button submitButton;
        Button cancelButton;
        Button clearButton;
        Dialog dialog = new Dialog(flow.context, R.style.dialogProcessing2);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.facebook_comment);

        EditText message = (EditText) dialog.findViewById(R.id.etMessage);
        submitButton = (Button) dialog.findViewById(R.id.btnSubmit);
        cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        clearButton = (Button) dialog.findViewById(R.id.btnClearMessage);
        ((TextView) dialog.findViewById(R.id.tvTitle))
                .setText((CharSequence) XmlRequestBuilder.config
                        .get("clientDisplayName"));
        // The watcher gets the clear button, so typing can change it, and Clear gets the message
        // field to act on.
        message.addTextChangedListener(new ViewVisibilityTextWatcher(flow,
                clearButton));
        clearButton.setOnClickListener(new ClearTextClickListener(this, message));
        // Submit gets the dialog and the message field, plus this callback with its link and
        // caption.
        submitButton.setOnClickListener(new SavedCoverFlowShareSubmitClickListener(this,
                dialog, message));
        cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onNotLoggedIn(final NotLoggedInException exception) {
        AppUtils.showError(flow.context,
                flow.context.getString(R.string.errorGenericNotLogged));
    }

    @Override
    public void onFailure(final FacebookException exception) {
        // The exception's own message is shown unchanged.
        AppUtils.showError(flow.context, exception.getMessage());
    }
}
