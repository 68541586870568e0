/*
 * Dialog button handler that opens the system location source settings for result under request
 * code 1 on the outer activity.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenLocationSettingsListener implements
		DialogInterface.OnClickListener {
	OpenLocationSettingsListener(ActivityStoreLocator activityStoreLocator) {
		this.outer = activityStoreLocator;
	}

	final ActivityStoreLocator outer;

	public void onClick(DialogInterface dialog, int which) {
		String str = "android.settings.LOCATION_SOURCE_SETTINGS";
		Intent viewSettings = new Intent(str);
		outer.startActivityForResult(viewSettings,
				1);
	}
}
