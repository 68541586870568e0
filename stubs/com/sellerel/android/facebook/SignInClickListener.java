// Part of the stand-in for the Facebook sign-in dialog (the sign-in service is outside).
package com.sellerel.android.facebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.UUID;

/**
 * "Log in": ends the sign-in screen with RESULT_OK and a new access token.
 */
final class SignInClickListener implements View.OnClickListener {
	private final FacebookSignInActivity activity;

	SignInClickListener(FacebookSignInActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent result = new Intent();
		result.putExtra(FacebookSignInActivity.EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString());
		activity.setResult(Activity.RESULT_OK, result);
		activity.finish();
	}
}
