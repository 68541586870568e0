package com.sellerel.android;

import android.content.DialogInterface;

/**
 * OK of the "adding an adult account" notice that ActivityAddAccountAdultMemberAuthorization shows
 * when authorization is skipped: no mail step, so it returns RESULT_OK and the caller opens the
 * family list.
 */
final class AdultAuthorizationCancelListener implements DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAddAccountAdultMemberAuthorization activity;

	AdultAuthorizationCancelListener(ActivityAddAccountAdultMemberAuthorization activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(ActivityAddAccountAdultMemberAuthorization.RESULT_OK);
		activity.finish();
	}
}
