package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class TermsAcceptClickListener implements android.content.DialogInterface.OnClickListener {

	final ActivityTermsOfService activity;

	TermsAcceptClickListener(ActivityTermsOfService paramActivityTermsOfService) {
		super();
		this.activity = paramActivityTermsOfService;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		Intent localIntent = new Intent();
		// -1 is Activity.RESULT_OK. It is sent with an empty intent before finishing, so the
		// caller sees acceptance.
		this.activity.setResult(-1, localIntent);
		this.activity.finish();
	}

}
