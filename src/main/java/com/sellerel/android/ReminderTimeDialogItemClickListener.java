package com.sellerel.android;

import android.app.Dialog;

/**
 * Listener for Reminder Times dialog
 *
 */
final class ReminderTimeDialogItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	/** Parent ReminderTimeDialogClickListener */
	final  ReminderTimeDialogClickListener parent;
	
	/** Input dialog */
	final Dialog dialog;
	
	/**
	 * Parameterized constructor
	 * @param parent Parent ReminderTimeDialogClickListener
	 * @param dialog Parent Dialog
	 */
	ReminderTimeDialogItemClickListener(ReminderTimeDialogClickListener parent, Dialog dialog)
	{
		this.parent = parent;
		this.dialog     = dialog;
	}
	
	/**
	 * OnItemClickListener implementation
	 */
	public final void onItemClick(android.widget.AdapterView parent1, android.view.View view, int pos, long id) 
	{
		// pos is the row in the adapter built from settings.timesLabels; the label and
		// noOfReminders are both taken from that position before the dialog closes.
		parent.timeLabel.setText(parent.settings.timesLabels[pos]);
		parent.settings.noOfReminders = pos;
		dialog.dismiss();
	}
}
