/*
 * OK button of the remind-days dialog: copies both fields' text into the settings screen, clears
 * noRemindTimes, refreshes the view state, then closes.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class RemindDaysOkListener implements View.OnClickListener
{
	final RemindDaysDialogClickListener owner;
	final EditText daysField;
	final EditText timesField;
	final Dialog dialog;
	RemindDaysOkListener(RemindDaysDialogClickListener owner, EditText daysField, EditText timesField, Dialog dialog)
	{
		this.owner      = owner;
		this.daysField  = daysField;
		this.timesField = timesField;
		this.dialog     = dialog;
	}
	public final void onClick(View v)
	{
		// The text is copied without checks; the values are validated only when
		// ReminderValidateSubmitListener submits them.
		owner.activity.remindDays = daysField.getText().toString();
		owner.activity.remindTimes = timesField.getText().toString();
		// The flag is cleared before updateReminderState so that the refresh sees day and time
		// values as in use.
		owner.activity.noRemindTimes = false;
		owner.activity.updateReminderState();
		dialog.dismiss();
	}
}
