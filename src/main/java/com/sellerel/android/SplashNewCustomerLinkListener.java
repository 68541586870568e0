/*
 * Opens the pharmacy registration screen and finishes the splash screen, so Back does not return
 * to it.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class SplashNewCustomerLinkListener
implements android.view.View.OnClickListener {

	final ActivityLoginSplash activity;
	
	SplashNewCustomerLinkListener(ActivityLoginSplash activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent myIntent = new Intent(activity.context, ActivityPharmacyRegistration.class);
		activity.startActivity(myIntent);
		activity.finish();
	}
}
