package com.sellerel.android;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sellerel.android.facebook.FacebookRequest;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

/**
 * Listener for submit button in the comment dialog
 *
 */
final class SubmitShareClickListener implements View.OnClickListener {
	final CoverFlowFacebookListener parent;
	final Dialog dialog;
	final EditText etMessage;

	/**
	 * Instantiates a new submit share button click listener.
	 *
	 * @param parent the parent class
	 * @param dialog the comment dialog
	 * @param etMessage the edit text containing the message to be posted
	 */
	SubmitShareClickListener(CoverFlowFacebookListener parent, Dialog dialog, EditText etMessage) {
		this.parent = parent;
		this.dialog = dialog;
		this.etMessage = etMessage;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View submitButton) {
		// The comment dialog closes before the request starts, so the progress dialog takes its
		// place. The message is trimmed, so input of only spaces posts an empty message.
		dialog.dismiss();
        String message = etMessage.getText().toString().trim();
        
        // render the progress dialog
        parent.activity.context.setTheme(R.style.Theme_Transparent);
        // Kept on the activity so ShareRequestCallback can dismiss it. It cannot be cancelled, so
        // it stays until one of those callbacks runs.
        parent.activity.progressDialog = new ProgressDialog(parent.activity.context);
        parent.activity.progressDialog.setCancelable(false);
        parent.activity.progressDialog.setMessage(parent.activity.context.getString(R.string.dialogProcessing));
        parent.activity.progressDialog.show();
        
		Bundle params = new Bundle();
	    params.putString("link", parent.link);
	    params.putString("name", XmlRequestBuilder.config.get("clientDisplayName") + " Coupon");
	    params.putString("message", message);
	    params.putString("display", "touch");
	    // The description is added only when it is non-empty. description must not be null,
	    // because equals is called on it.
	    if (!parent.description.equals("")) {
	    	params.putString("description", parent.activity.context.getString(2131361988) + " " + parent.description);
	    }
	    FacebookRequest request = new FacebookRequest(parent.activity.facebook);
    	// ShareRequestCallback handles every outcome of this feed post.
    	request.request("me/feed", params, "POST", new ShareRequestCallback(this));
	}
}
