package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Fetches the reminders to put in the Google calendar; the reply under request code 8 asks for the
 * Google user name and password.
 */
final class CalendarSyncClickListener implements View.OnClickListener {
	final ActivityAccountsNew activity;

	CalendarSyncClickListener(ActivityAccountsNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		XmlRequestBuilder.responseText = XmlRequestBuilder.syncOnPhoneReminder();
		activity.startActivityForResult(new Intent(activity.context, ActivityHTTPRequest.class), 8);
	}
}
