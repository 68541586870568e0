// Part of the stand-in for the Facebook sign-in dialog (the sign-in service is outside).
package com.sellerel.android.facebook;

import android.app.Activity;
import android.view.View;

/**
 * "Cancel": ends the sign-in screen with RESULT_CANCELED.
 */
final class CancelSignInClickListener implements View.OnClickListener {
	private final FacebookSignInActivity activity;

	CancelSignInClickListener(FacebookSignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
