/*
 * Dialog button handler that accepts the terms by ending the terms screen with result code -1,
 * Activity.RESULT_OK, and an empty data intent.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class TermsAcceptClickListener implements android.content.DialogInterface.OnClickListener {

	final ActivityTermsOfService activity;

	TermsAcceptClickListener(ActivityTermsOfService termsActivity) {
		super();
		this.activity = termsActivity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		this.activity.setResult(-1, intent);
		this.activity.finish();
	}

}
