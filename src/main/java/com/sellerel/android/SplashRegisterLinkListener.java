/*
 * Opens the mobile registration login screen and finishes the splash screen, so it leaves the back
 * stack.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class SplashRegisterLinkListener
implements android.view.View.OnClickListener {

	final ActivityLoginSplash activity;
	
	SplashRegisterLinkListener(ActivityLoginSplash activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent myIntent = new Intent(activity.context, ActivityLoginMobileRegister.class);
		activity.startActivity(myIntent);
		activity.finish();
	}	
}
