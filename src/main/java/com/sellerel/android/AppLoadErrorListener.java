/*
 * Finishes ActivityWelcomePage whenever any button of the dialog it is attached to is pressed.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class AppLoadErrorListener implements DialogInterface.OnClickListener {

	final ActivityWelcomePage activity;

	AppLoadErrorListener(final ActivityWelcomePage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		activity.finish();
	}
}
