/*
 * Dialog button handler that, like DoctorsAddEdit2SaveConfirmListener, finishes the form activity
 * with RESULT_OK and an empty Intent and ignores which button was pressed.
 */
package com.sellerel.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;

final class DoctorsAddEdit2SaveConfirmRetryListener implements DialogInterface.OnClickListener{
	
	final ActivityDoctorsAddEdit2 activity;
	
	DoctorsAddEdit2SaveConfirmRetryListener(final ActivityDoctorsAddEdit2 activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		try {
    		Intent data = new Intent();
    		activity.setResult(Activity.RESULT_OK,data);
    		activity.finish();
		} catch (Exception e) {
			// Failures are recorded in the static ActivityError.lastError before the error screen
			// opens with severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), e);
			Intent intent = new Intent(activity.context, ActivityError.class);
			intent.putExtra("severity", 0);
			activity.startActivity(intent);
		}
	}

}
