package com.sellerel.android;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Locale;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Opens the text messaging help page.
 *
 */
final class HelpLinkClickListener implements View.OnClickListener {
	
	final ActivityAccountSetupTextMessageSignupOption activity;
	
	/**
	 * Instantiates a new help link click listener.
	 *
	 * @param activity the activity containing the onClick button/link
	 */
	HelpLinkClickListener(ActivityAccountSetupTextMessageSignupOption activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		Intent intent;
		
		intent = new Intent(Intent.ACTION_VIEW);
		// Opens the help page in an external viewer. The URL carries the configured help screen,
		// the device language (such as "en") and device=AD.
		intent.setData(Uri.parse(XmlRequestBuilder.baseUrl + "/help.htm?screen=" + XmlRequestBuilder.textMessagingHelpPage + "&locale=" + Locale.getDefault().getLanguage() + "&device=AD"));
		activity.startActivity(intent);
	}
}
