/*
 * Opens ActivityRemindersVia for a result with request code 1, passing the activity's fromLogin
 * flag under "from_login".
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlRequestBuilder;

final class GlobalReminderViaClickListener implements View.OnClickListener {
	final ActivityGlobalRefillReminderSettings settings;

	GlobalReminderViaClickListener(ActivityGlobalRefillReminderSettings settings) {
		this.settings = settings;
	}

	@Override
	public final void onClick(View v) {
		// Done before the start, so the shared XmlRequestBuilder.document already refers to
		// preferencesDocument when ActivityRemindersVia opens.
		XmlRequestBuilder.document = XmlRequestBuilder.preferencesDocument;
		Intent remindersViaIntent = new Intent(this.settings.context, ActivityRemindersVia.class);
		remindersViaIntent.putExtra("from_login", this.settings.fromLogin);
		this.settings.startActivityForResult(remindersViaIntent, 1);
	}
}
