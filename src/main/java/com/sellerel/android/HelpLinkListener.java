/*
 * Opens the text-messaging help page through a VIEW intent. The address is built from
 * XmlRequestBuilder.baseUrl, "/help.htm", the help page name, the device language code from Locale
 * (for example "en") and the fixed device code "AD".
 */
package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

import java.util.Locale;

final class HelpLinkListener implements View.OnClickListener {

	HelpLinkListener(ActivitySettingsAddEditMobileNumber activitySettingsAddEditMobileNumber) {
		this.parent = activitySettingsAddEditMobileNumber;
	}

	final com.sellerel.android.ActivitySettingsAddEditMobileNumber parent;

	public void onClick(View v) {
		Intent viewIntent = new Intent("android.intent.action.VIEW",
				Uri
						.parse(XmlRequestBuilder.baseUrl
								+ "/help.htm?screen=" + XmlRequestBuilder.textMessagingHelpPage
								+ "&locale=" + Locale.getDefault().getLanguage() + "&device="
								+ "AD"));

		parent.startActivity(viewIntent);
	}
}
