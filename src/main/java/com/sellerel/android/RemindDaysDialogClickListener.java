/*
 * Opens a custom dialog on the settings screen for editing remind days and remind times. Both
 * fields start from the activity's current strings. OK hands the fields and the dialog to
 * RemindDaysOkListener, which copies the text back and refreshes the state; Cancel goes to
 * RemindDaysCancelListener, which only closes it. A failure while building the dialog opens the
 * error screen.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class RemindDaysDialogClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsReminderSettings activity;
	RemindDaysDialogClickListener(ActivityPrescriptionsReminderSettings activity)
	{
		this.activity = activity;
	}
	RemindDaysDialogClickListener(ActivityPrescriptionsReminderSettings activity, byte marker)
	{
		this(activity);
	}
	public final void onClick(View argo)
	{
		try
		{
			final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity.context);
			LayoutInflater inflater = (LayoutInflater)activity.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent; the layout must contain etRemindDays, etRemindTimes,
			// btnOK and btnCancel, or findViewById returns null and the next call on it throws
			// into the catch below.
			LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dialog_refill_reminder_days, null);
			dialogBuilder.setView(layout);

			// The dialog is created before the button listeners so that each of them can hold it
			// and dismiss it.
			final Dialog dialog = dialogBuilder.create();
			final EditText remindDaysText = (EditText)layout.findViewById(R.id.etRemindDays);
			remindDaysText.setText(activity.remindDays);
			final EditText remindTimesText = (EditText)layout.findViewById(R.id.etRemindTimes);
			remindTimesText.setText(activity.remindTimes);
			Button okButton = (Button)layout.findViewById(R.id.btnOK);
			okButton.setOnClickListener(new RemindDaysOkListener(this, remindDaysText, remindTimesText, dialog));
			Button cancelButton = (Button)layout.findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new RemindDaysCancelListener(this, dialog));
			dialog.show();
		}
		catch (Exception argumentException)
		{
			ActivityError.lastError = new ErrorReport(this.getClass().toString(), argumentException);
			Intent myIntent = new Intent(this.activity.context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			this.activity.startActivity(myIntent);
		}
	}		
}
