package com.sellerel.android;

import android.content.Intent;
import android.view.View;

/**
 * Edit button of ActivityMobileDeviceVerification: opens ActivityMobileSignUp in edit mode with
 * the cached number, time zone and store, so a mistyped number can be corrected and sent again.
 */
final class EditMobileNumberListener implements View.OnClickListener {

	/** local instance of the parent activity */
	final ActivityMobileDeviceVerification activity;

	EditMobileNumberListener(ActivityMobileDeviceVerification activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, ActivityMobileSignUp.class);
		intent.putExtra("editMode", true);
		intent.putExtra("mobileIntCode", ActivityMobileDeviceVerification.mobileIntCode);
		intent.putExtra("mobileAreaCode", ActivityMobileDeviceVerification.mobileAreaCode);
		intent.putExtra("mobilePrefix", ActivityMobileDeviceVerification.mobilePrefix);
		intent.putExtra("mobileNumber", ActivityMobileDeviceVerification.mobileNumber);
		intent.putExtra("timeZone", ActivityMobileDeviceVerification.timezone);
		intent.putExtra("primaryPharmacy", ActivityMobileDeviceVerification.primaryStoreId);
		// For a result, because ActivityMobileSignUp reads its caller; codes 2 and 3 are taken.
		activity.startActivityForResult(intent, 1);
	}
}
