/*
 * Dialog button that finishes the settings screen with RESULT_OK and an empty intent, so the
 * calling screen's onActivityResult sees success.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SettingsDoneListener implements DialogInterface.OnClickListener
{
	final ActivityPrescriptionsReminderSettings activity;
	SettingsDoneListener(ActivityPrescriptionsReminderSettings activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent i = new Intent();
		activity.setResult(Activity.RESULT_OK, i);
		activity.finish();
	}
}
