package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

/**
 * Opens the error screen with severity 4.
 */
final class ErrorOpenClickListener implements android.view.View.OnClickListener {

	final ActivityTOSFromLogin activity;

	ErrorOpenClickListener(ActivityTOSFromLogin paramAnonymousActivityLogin) {
		super();
		this.activity = paramAnonymousActivityLogin;
	}

	ErrorOpenClickListener(ActivityTOSFromLogin paramAnonymousActivityLogin, byte paramByte) {
		this(paramAnonymousActivityLogin);
	}

	public final void onClick(View paramView) {
		try {
			Intent localIntent = new Intent(this.activity.context, ActivityError.class);
			localIntent.putExtra("severity", 4);
			// Started through the activity's context, not the activity itself.
			this.activity.context.startActivity(localIntent);
		} catch (Exception localException) {
			// If that launch throws, a report is recorded and the error screen opens again with
			// severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), localException);
			Intent localIntent = new Intent(this.activity.context, ActivityError.class);
			localIntent.putExtra("severity", 0);
			this.activity.startActivity(localIntent);
		}
	}

}
