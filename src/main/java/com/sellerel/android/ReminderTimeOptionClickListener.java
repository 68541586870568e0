package com.sellerel.android;

import android.app.Dialog;

/**
 * OnItemClickListener for Reminder Time Option dialog
 *
 */
final class ReminderTimeOptionClickListener implements android.widget.AdapterView.OnItemClickListener
{
	/**
	 * Supplies both the target text view and the activity whose labels and reminder count are
	 * updated.
	 */
	final ReminderCountClickListener picker;
	/** Dialog */
	final Dialog dialog;
	
	/**
	 * Parameterized constructor
	 * @param picker Parent ReminderCountClickListener
	 * @param dialog Dialog object
	 */
	ReminderTimeOptionClickListener(ReminderCountClickListener picker, Dialog dialog)
	{
		this.picker     = picker;
		this.dialog     = dialog;
	}
	
	/**
	 * OnItemClick implementation
	 */
	public final void onItemClick(android.widget.AdapterView parent, android.view.View view, int pos, long id) 
	{
		// pos must index picker.activity.timesLabels, so the list must show that array in the same
		// order; the stored count equals the position.
		picker.valueView.setText(picker.activity.timesLabels[pos]);
		picker.activity.noOfReminders = pos;
		dialog.dismiss();
	}
}
