/*
 * On click, saves the outer activity's reminder settings. Any exception is wrapped in an
 * ErrorReport tagged with this class name and stored in the static ActivityError.lastError, and
 * then ActivityError is opened with severity 0.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.ErrorReport;

final class ErrorReportingClickListener implements View.OnClickListener {

	ErrorReportingClickListener(ActivityRemindersVia activityRemindersVia) {
		this.outer = activityRemindersVia;
	}

	final ActivityRemindersVia outer;

	public void onClick(View v) {

		try {
			outer.saveSettings();
		} catch (Exception e) {
			ActivityError.lastError = new ErrorReport(getClass().toString(),
					e);
			Intent intent = new Intent(outer.context, ActivityError.class);
			
			intent.putExtra("severity", 0);
			outer.startActivity(intent);
		}
	}
}
