/*
 * Login button of the splash screen: opens ActivityLoginMain for result and then finishes the
 * splash.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class LoginListener
implements android.view.View.OnClickListener {

	final ActivityLoginSplash activity;
	
	LoginListener(ActivityLoginSplash activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent myIntent = new Intent(activity.context, ActivityLoginMain.class);
		// A missing extra reads as false, so the comingFromAddAccount flag is only forwarded when
		// the splash itself received it as true.
		if (activity.getIntent().getBooleanExtra("comingFromAddAccount", false)) {
			myIntent.putExtra("comingFromAddAccount", true);
		}
		
		activity.startActivityForResult(myIntent, ActivityLoginSplash.requestCodeMainLogin);
		activity.finish();
	}	
}
