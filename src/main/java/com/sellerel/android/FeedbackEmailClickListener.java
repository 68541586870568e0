/*
 * Composes a feedback email and hands it to a chooser of sending apps. The body holds a prompt,
 * the stored username, device model, Android release, build and package version names, and the
 * network operator name. Recipients, CC and subject come from static XmlRequestBuilder data. Any
 * exception along the way opens ActivityError.
 */
package com.sellerel.android;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

final class FeedbackEmailClickListener implements View.OnClickListener {
	final ActivityAccountsNew activity;

	FeedbackEmailClickListener(ActivityAccountsNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		try {
			// Every value is read at tap time, so each email reflects the current login and
			// network; the email address and mobile number lines stay blank for the user to fill
			// in.
			String emailBody = "Please provide your feedback below: \n\n\n\n"
					+ "Also, please provide the below information. Sharing the below info help us improve our services."
					+ " We never share your information with third parties and only use it to provide customer support to you.\n"
					+ "Username: " + AppUtils.loadDecrypted(this.activity.context, "username") + "\n"
					+ "Email address used when creating your account: \n"
					+ "Mobile Number: \n"
					+ "Phone Model: " + Build.MODEL + "\n"
					+ "Phone OS: Android " + Build.VERSION.RELEASE + "\n"
					+ "Build: " + XmlRequestBuilder.config.get("app_version") + "\n"
					+ "Application Version: "
					+ this.activity.context.getPackageManager().getPackageInfo(this.activity.context.getPackageName(), 0).versionName + "\n"
					+ "Carrier Name: " + ((TelephonyManager) (this.activity.context
							.getSystemService(Context.TELEPHONY_SERVICE))).getNetworkOperatorName();

			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			// The To and CC lists are read from XmlRequestBuilder.pickupTimes and reminderOptions
			// as they stand when the button is tapped.
			i.putExtra(Intent.EXTRA_EMAIL, XmlRequestBuilder.pickupTimes);
			i.putExtra(Intent.EXTRA_CC, XmlRequestBuilder.reminderOptions);
			i.putExtra(Intent.EXTRA_TEXT, emailBody);
			i.putExtra(Intent.EXTRA_SUBJECT, XmlRequestBuilder.config.get("clientDisplayName") + " Android Feedback");
			// ACTION_SEND with text/plain can match apps other than mail clients, so the chooser
			// lets the user pick one.
			this.activity.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (Exception ex) {
			// getPackageInfo can throw NameNotFoundException; that and any other failure while
			// building the body or intent land here.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorIntent = new Intent(this.activity.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			this.activity.startActivity(errorIntent);
		}
	}
}
