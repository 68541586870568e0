package com.sellerel.android;

import com.sellerel.android.facebook.FacebookRequestCallback;

/**
 * Callback for the Facebook API request to post the coupon to the user's feed
 *
 */
final class ShareRequestCallback implements FacebookRequestCallback {	
	/**
	 * Each outcome first dismisses the progress dialog made in SubmitShareClickListener. Its
	 * message is then shown through runOnUiThread, so it appears on the UI thread whatever thread
	 * calls back.
	 */
	final SubmitShareClickListener parent;
	
	/**
	 * Instantiates a new Facebook post callback.
	 *
	 * @param parent the parent class
	 */
	ShareRequestCallback(SubmitShareClickListener parent) {
		this.parent = parent;
	}
	
	/**
	 * Shows an error message when the request fails
	 */
	@Override
	public final void onRequestError() {
		parent.parent.activity.progressDialog.dismiss();
		parent.parent.activity.runOnUiThread(new ShareRequestErrorRunnable(this));
	}

	/**
	 * Shows an error message when the request fails
	 */
	@Override
	public final void onMalformedUrlError() {
		parent.parent.activity.progressDialog.dismiss();
		// Malformed-URL and IO failures both end in the same generic not-logged message as other
		// request errors.
		parent.parent.activity.runOnUiThread(new ShareUrlErrorRunnable(this));
	}

	/**
	 * Shows an error message when the request fails
	 */
	@Override
	public final void onIoError() {
		parent.parent.activity.progressDialog.dismiss();
		parent.parent.activity.runOnUiThread(new ShareIoErrorRunnable(this));
	}

	/**
	 * Display a success message on completion of the FacebookRequest
	 *
	 */
	@Override
	 public final void onComplete() {
		parent.parent.activity.progressDialog.dismiss();
		parent.parent.activity.runOnUiThread(new ShareSuccessDialogRunnable(this));
	}
}
