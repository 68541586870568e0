package com.sellerel.android;

import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Open the Reminder Via activity
 *
 */
final class OpenRemindersViaButtonClickListener implements android.view.View.OnClickListener
{
	/**
	 * Parameterized constructor
	 * @param settings Parent activity
	 */
	OpenRemindersViaButtonClickListener(ActivityRefillReminderSettings settings){
		this.settings = settings;
	}
	
	/**
	 * Click Listener
	 * @param v Current view
	 */
	public final void onClick(android.view.View v) 
	{
		// Switches the shared XmlRequestBuilder.document to the settings document before
		// launching, so it is in place when the next screen opens.
		XmlRequestBuilder.document       = XmlRequestBuilder.preferencesDocument;
		final Intent       intent     = new Intent(settings.context, ActivityRemindersVia.class);
		// The result comes back with request code 1, the same code OpenRemindersViaClickListener
		// uses.
		settings.startActivityForResult(intent, 1);
	}
	
	/** Parent activity */
	final ActivityRefillReminderSettings settings;
	
}
