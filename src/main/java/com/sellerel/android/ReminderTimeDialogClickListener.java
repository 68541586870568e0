/*
 * Opens a cancelable list dialog for picking the reminder time. Rows are filled from
 * settings.timesLabels. A ReminderTimeDialogItemClickListener holding this listener and the dialog
 * handles a tap: it writes the chosen label into timeLabel, stores the row position in
 * settings.noOfReminders and dismisses the dialog. Exceptions open ActivityError with severity 0.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

/**
 * Click listener to build Reminder Time dialog
 *
 */
final class ReminderTimeDialogClickListener implements android.view.View.OnClickListener
{
	final ActivityRefillReminderSettings settings;
	
	/** Target text view */
	final TextView timeLabel;
	
	/**
	 * Parameterized constructor
	 * @param settings Parent ActivityRefillReminderSettings
	 * @param timeLabel Target text view
	 */
	ReminderTimeDialogClickListener(ActivityRefillReminderSettings settings, TextView timeLabel)
	{
		this.settings         = settings;
		this.timeLabel        = timeLabel;
	}
	
	/**
	 * OnClick implementation
	 * @param view current view
	 */
	public final void onClick(final android.view.View view) 
	{
		try
		{
			final Dialog dialog = new Dialog(settings.context,
                                     R.style.dialogProcessing);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.list_view_state_options);
			((TextView)dialog.findViewById(R.id.tvListTitle)).setText(
				settings.context.getString(R.string.lbReminderTime));
			// The layout must contain android.R.id.list; if the lookup returns null, setAdapter
			// throws and the catch below handles it.
			final ListView list = (ListView)dialog.findViewById(android.R.id.list);
			// Each row position equals its index in timesLabels, which lets the item listener use
			// pos to index the same array.
			list.setAdapter(new android.widget.ArrayAdapter(settings.context,
                                   android.R.layout.simple_list_item_1,
                                   android.R.id.text1,
                                   settings.timesLabels));
			list.setOnItemClickListener(new ReminderTimeDialogItemClickListener(this, dialog));
			dialog.show();
		}	
		catch (Exception e)
		{
			ActivityError.lastError = new ErrorReport(getClass().toString(), e);
			final Intent intent = new Intent(settings.context, ActivityError.class);
			intent.putExtra("severity", 0);
			settings.startActivity(intent);
		}
	}
}
