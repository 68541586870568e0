/*
 * Yes button of an ActivityWelcomePage dialog: records acceptance, closes the dialog and hands the
 * feedback request to ActivityHTTPRequest.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class FeedbackYesListener implements View.OnClickListener {
	final ActivityWelcomePage activity;
	final Dialog dialog;

	FeedbackYesListener(final ActivityWelcomePage activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;

	}
	@Override
	public final void onClick(View v) {
		// Flag "1" records acceptance. The feedback request is built into responseText, then
		// ActivityHTTPRequest starts with request code 6.
		ActivityWelcomePage.marketRedirectFlag = "1";
		// The dialog is cancelled before the request is built and sent.
		dialog.cancel();
		XmlRequestBuilder.responseText = XmlRequestBuilder.submitCustomerFeedback(ActivityWelcomePage.marketRedirectFlag); 
		Intent m = new Intent(activity.context, ActivityHTTPRequest.class);
		// FeedbackNoListener also uses code 6, so the result returns under the same code for
		// either answer.
		activity.startActivityForResult(m, 6);
	}
}
