/*
 * Dialog click listener that opens the verification-code screen for the given enter-mobile-number
 * activity. It passes that activity's area code, prefix and number as extras and starts the screen
 * for a result with request code 1.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class EnterMobileNumberClickListener implements DialogInterface.OnClickListener {
	final ActivityAccountSetupEnterMobileNumber enterMobileNumber;

	EnterMobileNumberClickListener (ActivityAccountSetupEnterMobileNumber enterMobileNumber) {
		this.enterMobileNumber = enterMobileNumber;
	}

	@Override
	public final void onClick(DialogInterface dlg, int which) {
		Intent i = new Intent(this.enterMobileNumber.context, ActivityAccountSetupVerificationCode.class);

		i.putExtra("MobileAreaCode", this.enterMobileNumber.mobileAreaCode);
		i.putExtra("MobilePrefix", this.enterMobileNumber.mobilePrefix);
		i.putExtra("MobileNumber", this.enterMobileNumber.mobileNumber);

		this.enterMobileNumber.startActivityForResult(i, 1);
	}
}
