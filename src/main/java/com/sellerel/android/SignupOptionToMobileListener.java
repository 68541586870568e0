/*
 * Moves the text-message signup option screen on to ActivityAccountSetupEnterMobileNumber, started
 * for a result with request code 0 so that screen's outcome returns to this activity.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class SignupOptionToMobileListener implements View.OnClickListener {

	final ActivityAccountSetupTextMessageSignupOption activity;
	
	SignupOptionToMobileListener(ActivityAccountSetupTextMessageSignupOption activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {

		Intent i = new Intent(this.activity.context, ActivityAccountSetupEnterMobileNumber.class);
		this.activity.startActivityForResult(i, 0);

	}
	
}
