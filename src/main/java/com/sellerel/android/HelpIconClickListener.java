package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

import java.util.Locale;

/**
 * Text-messaging help icon of ActivityMobileSignUp: opens the server's help page for text
 * messaging in the browser.
 */
final class HelpIconClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityMobileSignUp activity;

	HelpIconClickListener(ActivityMobileSignUp activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(XmlRequestBuilder.baseUrl
				+ "/help.htm?screen=" + XmlRequestBuilder.textMessagingHelpPage
				+ "&locale=" + Locale.getDefault().getLanguage() + "&device=AD"));
		activity.startActivity(viewIntent);
	}
}
