/*
 * Handles a button on the new-accounts dialog. When the screen was opened from the toolbar, it
 * returns to the home page and asks it to reload. Otherwise it reports RESULT_OK to the caller and
 * closes the screen.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class AccountsResultListener implements
		android.content.DialogInterface.OnClickListener {
	
	final ActivityAccountsNew activity;

	AccountsResultListener(ActivityAccountsNew activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.fromToolbar) {
			Intent intent = new Intent(activity.context, ActivityHomePage.class);
			intent.putExtra("reloadHomePage", true);
			// CLEAR_TOP makes an existing home page in the task come forward and closes the
			// activities above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		} else {
			if (activity.fromLogin)
				activity.setResult(Activity.RESULT_OK);
			else
				activity.setResult(Activity.RESULT_OK);
			
			activity.finish();
		}
	}

}
