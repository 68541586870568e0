/*
 * Drives the help page's web view. It hides the loading label once a page finishes and intercepts
 * every link. mailto links open an email chooser with a support body filled in from stored and
 * device data, tel links start a call, help links containing "back" close the activity, and share
 * links open ActivityTellAFriend. Any other URL loads in the same view. Returning true means the
 * WebView never loads a link by itself, only through loadUrl.
 */
package com.sellerel.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class HelpTextWebViewClient extends WebViewClient {
	final ActivityHelpText activity;

	HelpTextWebViewClient(final ActivityHelpText activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		// The web view's parent must be a LinearLayout holding tvLoadingURL; any other parent type
		// throws ClassCastException here.
		LinearLayout ll = (LinearLayout) view.getParent();
		TextView tvLoadingURL = (TextView) ll.findViewById(R.id.tvLoadingURL);
		tvLoadingURL.setVisibility(View.GONE);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// Any failure, such as no app handling an intent, shows a short message.
		try {
			if (url.startsWith("mailto:")) {
				// Only uArray[1] is used, so for "mailto:X" the address is X, and anything after a
				// further colon is dropped.
				final String uArray[] = url.split(":");
				String messageBody = "Please provide your feedback below: \n\n\n\n";
				messageBody += "Also, please provide the below information. Sharing the below info help us improve our services. We never share your information with third parties and only use it to provide customer support to you.\n";
				// The user name is read decrypted from storage, while the email and mobile number
				// lines are left blank for the user to fill in.
				messageBody += "Username: " + AppUtils.loadDecrypted(activity.context, "username") + "\n";
				messageBody += "Email address used when creating your account: \n";
				messageBody += "Mobile Number: \n";
				messageBody += "Phone Model: " + Build.MODEL + "\n";
				messageBody += "Phone OS: Android "
						+ Build.VERSION.RELEASE + "\n";
				messageBody += "Build: " + XmlRequestBuilder.config.get("app_version") + "\n";
				messageBody += "Application Version: " + activity.context.getPackageManager().getPackageInfo(activity.context.getPackageName(), 0).versionName + "\n";
				messageBody += "Carrier Name: " + ((TelephonyManager) activity.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();

				final Intent emailIntent = new Intent(
						android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				// A non-empty pickupTimes array replaces the link's address as the recipients; the
				// mailto target is used only when that array is null or empty.
				if (XmlRequestBuilder.pickupTimes != null
						&& XmlRequestBuilder.pickupTimes.length != 0) {
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							XmlRequestBuilder.pickupTimes);
				} else {
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { uArray[1] });
				}
				// CC recipients are added only when reminderOptions is non-null and non-empty.
				if (XmlRequestBuilder.reminderOptions != null
						&& XmlRequestBuilder.reminderOptions.length != 0) {
					emailIntent
							.putExtra(
									android.content.Intent.EXTRA_CC,
									XmlRequestBuilder.reminderOptions);
				}
				emailIntent
						.putExtra(android.content.Intent.EXTRA_TEXT, messageBody);
				emailIntent
						.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								XmlRequestBuilder.config.get("clientDisplayName") + " Android Feedback");
				activity.startActivity(Intent
						.createChooser(emailIntent, "Send mail..."));
			} else if (url.startsWith("tel:")) {
				// ACTION_CALL starts the call directly, and any failure starting it goes to the
				// catch below.
				final Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse(url));
				activity.startActivity(intent);
			} else if (url.startsWith("help:")) {
				// A help: link without "back" does nothing but is still reported as handled.
				if (url.contains("back")) {
					activity.finish();
				}
			} else if (url.startsWith("share:")) {
				final Intent intent = new Intent(activity.context,
						ActivityTellAFriend.class);
				activity.startActivity(intent);
			} else {
				// Every other scheme, including http, loads in this same web view.
				view.loadUrl(url);
			}
		} catch (final Exception e) {
			Toast.makeText(activity.context, R.string.errorOpenLink, Toast.LENGTH_SHORT).show();
		}
		return true;
	}
}
