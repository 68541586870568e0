package com.sellerel.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens ActivityRemindersVia from the send-reminders-by row of ActivityAccountsNew; a RESULT_OK under
 * request code 12 reloads the account data.
 */
final class ReminderViaClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAccountsNew activity;

	ReminderViaClickListener(ActivityAccountsNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, ActivityRemindersVia.class);
		intent.putExtra("from_login", activity.fromLogin);
		activity.startActivityForResult(intent, 12);
	}
}
