/*
 * Builds and shows a single-choice dialog of daysBeforeOptions for the reminder day, with the
 * current remindBefore value checked. A row tap goes through DayAltItemClickListener to
 * DayAltSelectRunnable, which writes remindBefore and this listener's TextView. Cancelling only
 * dismisses. Any exception while building the dialog opens ActivityError instead.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

/**
 * Opens a day picker dialog. A selection sets remindBefore and the label together.
 */
final class DayPickerAltClickListener implements View.OnClickListener {
	/**
	 * Activity that supplies the context, the options array and remindBefore, and whose
	 * remindBefore the selection later overwrites.
	 */
	final ActivityGlobalRefillReminderSettings settings;
	/**
	 * Label that the selection runnable sets to the chosen option text.
	 */
	final TextView view;

	DayPickerAltClickListener(ActivityGlobalRefillReminderSettings settings, TextView view) {
		this.settings = settings;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.settings.context);
			builder.setTitle(this.settings.context.getString(R.string.spDay));
			// The checked row is the remindBefore day, counted from one.
			builder.setSingleChoiceItems(new ArrayAdapter<String>(this.settings.context,
					R.layout.list_item_menu, this.settings.daysBeforeOptions),
					Integer.parseInt(this.settings.remindBefore) - 1,
					new DayAltItemClickListener(this));
			builder.setOnCancelListener(new DayAltCancelListener(this));
			builder.show();
		} catch (Exception ex) {
			// Also reached when remindBefore is empty or not a number, since parseInt throws; the
			// report is kept in the static ActivityError.lastError before that screen starts with
			// severity 0.
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), ex);
			Intent errorIntent = new Intent(this.settings.context, ActivityError.class);
			errorIntent.putExtra("severity", 0);
			this.settings.startActivity(errorIntent);
		}
	}
}
