/*
 * Shows a single-choice time zone picker built from the activity's display list, with the
 * activity's current index preselected. Choices go to RunOnUiDialogListener and cancelling goes to
 * DialogDismissOnCancelListener. Any exception while building or showing the dialog is stored as
 * the last error, and the error screen is opened with severity 0.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class TimeZoneClickListener
implements View.OnClickListener {
	final ActivityAccountsNew activity;
	
	TimeZoneClickListener(ActivityAccountsNew a) {
		activity = a;
	}
	
	public final void
	onClick(View v) {
		try {
			// Create time zone picker dialog
			AlertDialog.Builder builder =
					new AlertDialog.Builder(activity.context);
			builder.setTitle(activity.context.getString(R.string.lbTimeZone));
			builder.setSingleChoiceItems(
				new ArrayAdapter<String>(activity.context,
					R.layout.list_item_menu, activity.timeZoneDisplays),
				activity.timeZoneIndex,
				new RunOnUiDialogListener(this));
			builder.setOnCancelListener(
				new DialogDismissOnCancelListener(this));
			// Show dialog
			builder.show();
		} catch(Exception e) {
			// Log error
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			// Send to error display activity
			Intent i = new Intent(activity.context, ActivityError.class);
			i.putExtra("severity", 0);
			activity.startActivity(i);
		}
	}
}
