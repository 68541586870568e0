/*
 * Opens ActivityRemindersVia from the refill reminder settings screen with request code 1. Before
 * that it points the shared XmlRequestBuilder.document at the preferences document.
 */
package com.sellerel.android;

import android.content.Intent;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Opens the reminders via activity.
 *
 */
final class OpenRemindersViaClickListener implements android.view.View.OnClickListener
{
	final ActivityRefillReminderSettings settings;
	
	OpenRemindersViaClickListener(ActivityRefillReminderSettings settings){
		this.settings = settings;
	}
	
	public final void onClick(android.view.View v) 
	{
		XmlRequestBuilder.document       = XmlRequestBuilder.preferencesDocument;
		final Intent        intent        = new Intent(
			settings.context, ActivityRemindersVia.class);
		settings.startActivityForResult(intent, 
			1);
	}
}
