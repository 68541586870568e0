/*
 * Returns to ActivityLoginMain with FLAG_ACTIVITY_CLEAR_TOP and then finishes the change-password
 * activity explicitly, so it closes even when no earlier login screen is in the task.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class PasswordChangeLoginListener implements DialogInterface.OnClickListener {

	final ActivityChangePasswordCreatePassword activity;
	
	PasswordChangeLoginListener(ActivityChangePasswordCreatePassword activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		Intent i = new Intent(this.activity.context, ActivityLoginMain.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		this.activity.startActivity(i);

		this.activity.finish();
	}
	
}
