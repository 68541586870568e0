/*
 * Handles the feedback dialog's button. It turns the checkbox into the shared marketRedirectFlag
 * ("-1" if checked, "0" if not), cancels the dialog, stages the feedback request and starts
 * ActivityHTTPRequest for result under request code 6.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.sellerel.android.utils.XmlRequestBuilder;

final class FeedbackNoListener implements View.OnClickListener {
	final ActivityWelcomePage activity;
	final CheckBox cBox;
	final Dialog dialog;

	FeedbackNoListener(final ActivityWelcomePage activity, CheckBox cBox, Dialog dialog) {
		this.activity = activity;
		this.cBox = cBox;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View v) {
		if(cBox.isChecked()){
			ActivityWelcomePage.marketRedirectFlag = "-1";
		}
		else{
			ActivityWelcomePage.marketRedirectFlag = "0";
		}
		dialog.cancel();	
		// The request reaches ActivityHTTPRequest through this static field, because the intent
		// carries no extras.
		XmlRequestBuilder.responseText = XmlRequestBuilder.submitCustomerFeedback(ActivityWelcomePage.marketRedirectFlag); 
		Intent m = new Intent(activity.context, ActivityHTTPRequest.class);
		activity.startActivityForResult(m, 6);
	}
}
