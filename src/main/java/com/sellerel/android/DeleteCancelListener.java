/*
 * Handles No in the delete confirmation; it changes no state, and the dialog closes as AlertDialog
 * buttons do.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener
{
	final DeleteReminderClickListener owner;
	DeleteCancelListener(DeleteReminderClickListener owner)
	{
		this.owner = owner;
	}
	public final void onClick(DialogInterface dialog, int which)
	{}
}
