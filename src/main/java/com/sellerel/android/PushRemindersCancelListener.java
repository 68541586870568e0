package com.sellerel.android;

import android.content.DialogInterface;

final class PushRemindersCancelListener implements DialogInterface.OnClickListener
{
	final PushRemindersToggleClickListener parent;
	
	/**
	 * Parameterized default constructor
	 * @param parent Parent listener 
	 */
	PushRemindersCancelListener(PushRemindersToggleClickListener parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Reverts the push toggle and closes the dialog
	 * @param dialog Parent dialog
	 * @param id Id of clicked button
	 */
	public final void onClick(DialogInterface dialog, final int id) 
	{
		// toggle() unchecks the switch, undoing the user's click; pushActiveValue is not changed.
		parent.via.pushToggle.toggle();
		dialog.cancel();
	}
}
