package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

/**
 * Click listener for the "time" row on the refill reminder settings screen.
 *
 * <p>When the user taps the time row, this listener builds and shows a single-choice
 * dialog listing {@link #activity}.hourLabels, pre-selecting the
 * current [activity].selectedHourIndex. Tapping an item stores the chosen index
 * and updates the time label via {@link #timeView}.
 */
final class ReminderTimeClickListener implements View.OnClickListener {

	/** The activity that hosts this listener (owns the hour options) */
	final ActivityRefillReminderSettings activity;

	/** The TextView that displays the currently selected reminder time */
	final TextView timeView;

	/**
	 * Constructor.
	 *
	 * @param parent the calling activity
	 * @param parentView the TextView showing the reminder time
	 */
	ReminderTimeClickListener(final ActivityRefillReminderSettings parent, final TextView parentView) {
		this.activity = parent;
		this.timeView = parentView;
	}

	/**
	 * Called when the user taps the time section.
	 * Opens a single-choice dialog listing the hour options
	 * and highlights the currently selected one.
	 *
	 * @param view the clicked time section
	 */
	@Override
	public final void onClick(final View view) {
		try {
			// build and show a dialog with a list of hours to choose from
			final AlertDialog.Builder imageTypeDialog = new AlertDialog.Builder(activity.context);
			imageTypeDialog.setTitle(activity.context
					.getString(R.string.lbReminderTime));
			// selectedHourIndex decides the checked row. A value of -1 shows no row checked.
			imageTypeDialog.setSingleChoiceItems(new ArrayAdapter<>(
					activity.context, R.layout.list_item_menu, activity.hourLabels),
					activity.selectedHourIndex, new ReminderTimeChoiceListener(this));
			// Cancel by back press or outside tap leaves selectedHourIndex and the label
			// unchanged. Only tapping an item applies a choice.
			imageTypeDialog.setOnCancelListener(new ReminderTimeCancelListener(this));
			imageTypeDialog.show();
		} catch (final Exception ex) { // fatal error, show error screen
			// Any failure while building the dialog goes to the error screen with severity 0 and
			// is never rethrown.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			final Intent iToErrorActivity = new Intent(activity.context, ActivityError.class);
			iToErrorActivity.putExtra("severity", 0);
			activity.startActivity(iToErrorActivity);
		}
	}
}
