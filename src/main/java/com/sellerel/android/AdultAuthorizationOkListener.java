package com.sellerel.android;

import android.content.DialogInterface;

/**
 * "View family accounts" after ActivityAddAccountAdultMemberAuthorization sent the approval
 * mail, and OK of the notice shown when authorization is skipped: returns RESULT_OK, and the
 * caller opens the family list.
 */
final class AdultAuthorizationOkListener implements DialogInterface.OnClickListener {

	/** local instance of the parent activity */
	final ActivityAddAccountAdultMemberAuthorization activity;

	AdultAuthorizationOkListener(ActivityAddAccountAdultMemberAuthorization activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.setResult(ActivityAddAccountAdultMemberAuthorization.RESULT_OK);
		activity.finish();
	}
}
