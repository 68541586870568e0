package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;
import com.sellerel.android.utils.XmlRequestBuilder;

/**
 * Click handler for the account setup button on the terms screen. It picks the next setup screen
 * from server flags held in XmlRequestBuilder.
 */
final class LoginSetupClickListener implements android.view.View.OnClickListener {

	final ActivityTOSFromLogin activity;

	LoginSetupClickListener(ActivityTOSFromLogin paramAnonymousActivityLogin) {
		super();
		this.activity = paramAnonymousActivityLogin;
	}

	LoginSetupClickListener(ActivityTOSFromLogin paramAnonymousActivityLogin, byte paramByte) {
		this(paramAnonymousActivityLogin);
	}

	public final void onClick(View paramView) {
		try {
			// Both flags must equal "1", ignoring case, to offer mobile setup. Any other value,
			// including empty, leads to the new-account screen. A null flag throws and is handled
			// by the catch below.
			if (XmlRequestBuilder.storeSignupEnabled.equalsIgnoreCase("1") && XmlRequestBuilder.smsSupportEnabled.equalsIgnoreCase("1")) {
				if (XmlRequestBuilder.textMessagingOptional.equalsIgnoreCase("1")) {
					Intent localIntent3 = new Intent(this.activity.context, ActivityAccountSetupTextMessageSignupOption.class);
					this.activity.startActivityForResult(localIntent3, 3);
				} else {
					Intent localIntent2 = new Intent(this.activity.context, ActivityAccountSetupEnterMobileNumber.class);
					this.activity.startActivityForResult(localIntent2, 4);
				}
			} else {
				Intent localIntent1 = new Intent(this.activity.context, ActivityAccountsNew.class);
				// 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP.
				localIntent1.addFlags(67108864);
				localIntent1.putExtra("from_login", true);
				this.activity.startActivityForResult(localIntent1, 5);
			}
		} catch (Exception localException) {
			// Any failure records a report for ActivityError and opens the error screen with
			// severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), localException);
			Intent localIntent = new Intent(this.activity.context, ActivityError.class);
			localIntent.putExtra("severity", 0);
			this.activity.startActivity(localIntent);
		}
	}

}
