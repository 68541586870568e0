/*
 * Click handler on the login terms screen that opens the error screen with severity 4, started
 * through the activity's context. If that start throws, the exception is stored in
 * ActivityError.lastError and the error screen is opened again with severity 0, this time through
 * the activity itself.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class ErrorOpenClickListener implements android.view.View.OnClickListener {

	final ActivityTOSFromLogin activity;

	ErrorOpenClickListener(ActivityTOSFromLogin tosActivity) {
		super();
		this.activity = tosActivity;
	}

	ErrorOpenClickListener(ActivityTOSFromLogin tosActivity, byte unused) {
		this(tosActivity);
	}

	public final void onClick(View view) {
		try {
			Intent intent = new Intent(this.activity.context, ActivityError.class);
			intent.putExtra("severity", 4);
			this.activity.context.startActivity(intent);
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			Intent intent = new Intent(this.activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			this.activity.startActivity(intent);
		}
	}

}
