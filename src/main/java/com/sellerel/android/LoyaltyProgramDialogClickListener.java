/*
 * Shows a cancelable dialog whose WebView loads the loyalty URL from the notification XML, with
 * JavaScript enabled and a transparent background. A new dialog and WebView are built on every
 * tap.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;

import com.winndixie.rx.android.R;

import com.sellerel.android.utils.LoadingWebViewClient;
import com.sellerel.android.utils.XmlUtils;

final class LoyaltyProgramDialogClickListener implements View.OnClickListener {

	// Declarations
	final ActivityPatientProgramDetails activity;
	
	// Constructs
	LoyaltyProgramDialogClickListener(ActivityPatientProgramDetails activityPatientProgramDetails) {
		this.activity = activityPatientProgramDetails;
	}

	@Override
	public final void onClick(View v) {
		final Dialog dialog = new Dialog(activity.context, R.style.dialogProcessing);
		// Lets the back key close the dialog.
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.loyalty_program);
		final WebView wbLoyaltyProg = dialog.findViewById(R.id.wbLoyaltyProg);
		wbLoyaltyProg.getSettings().setJavaScriptEnabled(true);
		// The URL comes from notifications/notification/loyaltyurl through a node-less XmlUtils
		// lookup, not from the screen's notification node.
		wbLoyaltyProg.loadUrl(XmlUtils.getGrandchildText("notifications", "notification", "loyaltyurl"));
		wbLoyaltyProg.setWebViewClient(new LoadingWebViewClient());
		// A transparent WebView lets the dialogProcessing style's background show behind the page.
		wbLoyaltyProg.setBackgroundColor(Color.TRANSPARENT);
		dialog.show();
	}
	
}
