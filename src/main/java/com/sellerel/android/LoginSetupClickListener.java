/*
 * Routes a sign-up tap on the login terms screen to one of three setup screens, chosen from three
 * string flags held statically in XmlRequestBuilder. Each screen is started for a result with its
 * own request code, 3, 4 or 5. Any exception while choosing or starting is stored in
 * ActivityError.lastError and the error screen opens with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

final class LoginSetupClickListener implements android.view.View.OnClickListener {

	final ActivityTOSFromLogin activity;

	LoginSetupClickListener(ActivityTOSFromLogin tosActivity) {
		super();
		this.activity = tosActivity;
	}

	LoginSetupClickListener(ActivityTOSFromLogin tosActivity, byte unused) {
		this(tosActivity);
	}

	public final void onClick(View view) {
		try {
			// Both flags must equal "1", ignoring case; any other value, such as "0", falls
			// through to the new-account screen. A null flag throws here and ends in the error
			// screen.
			if (XmlRequestBuilder.storeSignupEnabled.equalsIgnoreCase("1") && XmlRequestBuilder.smsSupportEnabled.equalsIgnoreCase("1")) {
				if (XmlRequestBuilder.textMessagingOptional.equalsIgnoreCase("1")) {
					Intent intent = new Intent(this.activity.context, ActivityAccountSetupTextMessageSignupOption.class);
					this.activity.startActivityForResult(intent, 3);
				} else {
					Intent intent = new Intent(this.activity.context, ActivityAccountSetupEnterMobileNumber.class);
					this.activity.startActivityForResult(intent, 4);
				}
			} else {
				Intent intent = new Intent(this.activity.context, ActivityAccountsNew.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("from_login", true);
				this.activity.startActivityForResult(intent, 5);
			}
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(this.activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			this.activity.startActivity(intent);
		}
	}

}
