/*
 * Shows a single-choice dialog of hourDisplays for the reminder hour, with row hourIndex checked.
 * A row tap goes through ReminderTimeItemClickListener to ReminderTimeSelectRunnable, which stores
 * the row in hourIndex and updates the TextView. Cancelling only dismisses. Failures while
 * building the dialog open ActivityError.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class GlobalReminderTimeClickListener implements View.OnClickListener {
	final ActivityGlobalRefillReminderSettings settings;
	final TextView view;

	GlobalReminderTimeClickListener(ActivityGlobalRefillReminderSettings settings, TextView view) {
		this.settings = settings;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.settings.context);
			builder.setTitle(this.settings.context.getString(R.string.lbReminderTime));
			// hourIndex is both the checked row here and, after a pick, the value
			// RefillSaveClickListener compares with savedHourIndex to choose its save path.
			builder.setSingleChoiceItems(new ArrayAdapter<String>(this.settings.context,
					R.layout.list_item_menu, this.settings.hourDisplays),
					this.settings.hourIndex,
					new ReminderTimeItemClickListener(this));
			builder.setOnCancelListener(new GlobalReminderTimeCancelListener(this));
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
