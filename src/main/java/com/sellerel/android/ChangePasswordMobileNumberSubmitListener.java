/*
 * Checks that the mobile number is ten characters long for the change-password flow and splits it
 * into three parts stored on the activity. It then sends an isSharedMobile request through
 * ActivityHTTPRequest with the activity's requestCodeCheck, so the answer comes back in that
 * activity's result handling.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.XmlRequestBuilder;
import com.winndixie.rx.android.R;

final class ChangePasswordMobileNumberSubmitListener implements View.OnClickListener {

	final ActivityChangePasswordMobileNumberType activity;
	
	ChangePasswordMobileNumberSubmitListener(ActivityChangePasswordMobileNumberType activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(View v) {

		if (this.activity.phoneInput.length() != 10){
			// Invalid mobile number; must be ten digits
			AppUtils.showAlert(this.activity.context, R.string.valMobileNumber);
			this.activity.phoneInput.requestFocus();
		} else {
			String usr = this.activity.phoneInput.getText().toString();
			// Splits the number into 3-3-4 groups, e.g. 5551234567 gives 555, 123 and 4567; the
			// earlier length check guarantees that index 9 exists.
			this.activity.userNumberPart1 = "" + usr.charAt(0) + usr.charAt(1) + usr.charAt(2);
			this.activity.userNumberPart2 = "" + usr.charAt(3) + usr.charAt(4) + usr.charAt(5);
			this.activity.userNumberPart3 = "" + usr.charAt(6) + usr.charAt(7) + usr.charAt(8) + usr.charAt(9);

			// Send to server
			XmlRequestBuilder.responseText = XmlRequestBuilder.isSharedMobile(new String[]{this.activity.userNumberPart1, this.activity.userNumberPart2, this.activity.userNumberPart3});
			Intent i = new Intent(this.activity.context, ActivityHTTPRequest.class);
			this.activity.startActivityForResult(i, ActivityChangePasswordMobileNumberType.requestCodeCheck);
		}

	}
	
}
