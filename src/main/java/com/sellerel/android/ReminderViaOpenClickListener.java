package com.sellerel.android;

import android.content.Intent;
import android.view.View;

/**
 * Opens ActivityRemindersVia from the send-reminders-by label of ActivityAccountsNew; a RESULT_OK under
 * request code 5 reloads the account data.
 */
final class ReminderViaOpenClickListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAccountsNew activity;

	ReminderViaOpenClickListener(ActivityAccountsNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, ActivityRemindersVia.class);
		intent.putExtra("from_login", activity.fromLogin);
		activity.startActivityForResult(intent, 5);
	}
}
