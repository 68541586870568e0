package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class RefillDaysSelectClickListener implements View.OnClickListener {

	/** The activity that owns the reminder settings controls */
	final ActivityRefillReminderSettings activity;
	/** The TextView that displays the selected number of days */
	final TextView valueView;

	/**
	 * Constructor.
	 *
	 * @param parent the refill reminder settings activity
	 * @param parentView the TextView that displays the selected number of days
	 */
	RefillDaysSelectClickListener(final ActivityRefillReminderSettings parent, final TextView parentView) {
		this.activity = parent;
		this.valueView = parentView;
	}

	/**
	 * Called when the view is tapped; shows a list dialog to choose days.
	 *
	 * @param v the clicked view
	 */
	@Override
	public final void onClick(final View v) {
		try {
			// The layout must contain a TextView tvListTitle and a ListView with
			// android.R.id.list. Otherwise findViewById returns null and the next call throws into
			// the catch.
			final Dialog imageTypeDialog = new Dialog(activity.context,
					R.style.dialogProcessing);
			// Back closes the dialog without changing remindBeforeDays.
			imageTypeDialog.setCancelable(true);
			imageTypeDialog.setContentView(R.layout.list_view_state_options);
			final TextView dialogTitle = (TextView) imageTypeDialog.findViewById(R.id.tvListTitle);
			dialogTitle.setText(activity.context.getString(R.string.spDay));
			final ListView listStatesView = (ListView) imageTypeDialog.findViewById(android.R.id.list);
			final ArrayAdapter<String> aStateOptions = new ArrayAdapter<> (activity.context,
                    android.R.layout.simple_list_item_1, android.R.id.text1, activity.dayLabels);
			listStatesView.setAdapter(aStateOptions);
            listStatesView.setOnItemClickListener(new RefillDaysSelectItemClickListener(this, imageTypeDialog));
			imageTypeDialog.show();
		} catch (final Exception ex) { // fatal error, show error screen
			// Any failure while building the dialog goes to the error screen with severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), ex);
			final Intent iToErrorActivity =
					new Intent(activity.context, ActivityError.class);
			iToErrorActivity.putExtra("severity", 0);
			activity.startActivity(iToErrorActivity);
		}
	}
}
