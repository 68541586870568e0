/*
 * Starts the guest path. It clears the shared loggedIn flag on ActivityTransferRxUserType and
 * opens the prescription details type screen with RegisteredUser set to false.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class UserTypeGuestListener implements View.OnClickListener {

	final ActivityTransferRxUserType activity;

	UserTypeGuestListener(final ActivityTransferRxUserType activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent scannerIntent = new Intent(activity.context, ActivityTransferRxPrescriptionDetailsType.class);
		ActivityTransferRxUserType.loggedIn = false;
		scannerIntent.putExtra("RegisteredUser", false);
		activity.startActivity(scannerIntent);
	}
}
