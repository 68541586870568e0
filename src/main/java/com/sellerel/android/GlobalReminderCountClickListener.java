/*
 * Shows a single-choice dialog of timesOptions for the number of reminders, with row noOfReminders
 * checked. A row tap goes through ReminderCountItemClickListener to ReminderCountSelectRunnable,
 * which stores the row index back into noOfReminders and updates the TextView. Cancelling only
 * dismisses. Failures while building the dialog open ActivityError.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class GlobalReminderCountClickListener implements View.OnClickListener {
	final ActivityGlobalRefillReminderSettings settings;
	final TextView view;

	GlobalReminderCountClickListener(ActivityGlobalRefillReminderSettings settings, TextView view) {
		this.settings = settings;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.settings.context);
			builder.setTitle(this.settings.context.getString(R.string.lbReminderTime));
			// noOfReminders is used directly as the checked row, with no offset, unlike
			// remindBefore in the day picker; row 2 means noOfReminders is 2.
			builder.setSingleChoiceItems(new ArrayAdapter<String>(this.settings.context,
					R.layout.list_item_menu, this.settings.timesOptions),
					this.settings.noOfReminders,
					new ReminderCountItemClickListener(this));
			builder.setOnCancelListener(new ReminderCountCancelListener(this));
			builder.show();
		} catch (Exception ex) {
			// The report is kept in the static ActivityError.lastError before the error screen
			// starts with severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorIntent = new Intent(this.settings.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			this.settings.startActivity(errorIntent);
		}
	}
}
