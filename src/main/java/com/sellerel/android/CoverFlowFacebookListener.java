/*
 * Receives the outcome of a Facebook dialog opened from ActivityCouponsCoverFlow. Cancel,
 * not-logged-in and Facebook errors each show an error message on the activity. Completion opens a
 * comment dialog whose Submit, Cancel and Clear buttons and message-field watcher are wired to
 * separate listeners. The shared coupon link and description are kept in fields on this callback.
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

/**
 * Class used to retrieve a user comment when sharing the coupon on Facebook
 *
 */
final class CoverFlowFacebookListener implements FacebookDialogCallback {
	final ActivityCouponsCoverFlow activity;
	final String link;
	final String description;
	
	/**
	 * Instantiates a new Facebook share callback.
	 *
	 * @param activity the calling activity
	 * @param link the shared coupon URL
	 * @param description the shared coupon description
	 */
	CoverFlowFacebookListener(ActivityCouponsCoverFlow activity, String link, String description) {
		this.activity = activity;
		this.link = link;
		this.description = description;
	}
	
	/* (non-Javadoc)
	 * @see com.sellerel.android.facebook.FacebookDialogCallback#onCancel()
	 */
	@Override
	public final void onCancel() {
		// Cancelling the Facebook dialog is reported to the user as an error.
		AppUtils.showError(activity.context, activity.context.getString(R.string.errorRequestCanceled));
	}

    /* (non-Javadoc)
     * @see com.sellerel.android.facebook.FacebookDialogCallback#onComplete(android.os.Bundle)
     */
    @Override
	public final void onComplete(Bundle values) {
    	// render the share comment dialog
        Dialog dialog = new Dialog(activity.context, R.style.dialogProcessing2);
		// Cancelable, so the back key closes the comment dialog without going through Submit.
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.facebook_comment);
		final EditText etMessage = (EditText) dialog.findViewById(R.id.etMessage);
		Button btnOK = (Button) dialog.findViewById(R.id.btnSubmit);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnClear = (Button) dialog.findViewById(R.id.btnClearMessage);
		
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		// The title comes from the clientDisplayName entry of the shared XmlRequestBuilder.config
		// map.
		tvTitle.setText(XmlRequestBuilder.config.get("clientDisplayName"));
		
		// attach listeners
		etMessage.addTextChangedListener(new ClearButtonVisibilityWatcher(activity, btnClear));
		// Clear's listener gets this callback and the message field; ClearButtonVisibilityWatcher
		// above receives btnClear and is attached to etMessage.
		btnClear.setOnClickListener(new ClearMessageClickListener(this, etMessage));
		// Submit's listener receives this callback, the dialog and the message field; onComplete
		// itself posts nothing.
		btnOK.setOnClickListener(new SubmitShareClickListener(this, dialog, etMessage));
		btnCancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
    }
	
	/* (non-Javadoc)
	 * @see com.sellerel.android.facebook.FacebookDialogCallback#onError(com.sellerel.android.facebook.NotLoggedInException)
	 */
	@Override
	public final void onError(NotLoggedInException error) {
		// A NotLoggedInException shows the generic not-logged-in message rather than the exception
		// text.
		AppUtils.showError(activity.context, activity.context.getString(R.string.errorGenericNotLogged));
	}

	/* (non-Javadoc)
	 * @see com.sellerel.android.facebook.FacebookDialogCallback#onFacebookError(com.sellerel.android.facebook.FacebookException)
	 */
	@Override
	public final void onFacebookError(FacebookException error) {
		// Other Facebook failures show the exception's own message.
		AppUtils.showError(activity.context, error.getMessage());
	}
}
