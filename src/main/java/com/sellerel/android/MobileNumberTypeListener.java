/*
 * Opens ActivityChangePasswordMobileNumberType for a result with request code 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

final class MobileNumberTypeListener implements View.OnClickListener {
	final ActivityChangePasswordUserType activity;
	
	MobileNumberTypeListener(ActivityChangePasswordUserType activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent notLoginIntent = new Intent(activity.context, ActivityChangePasswordMobileNumberType.class);
		activity.startActivityForResult(notLoginIntent, 0);
	}
}
