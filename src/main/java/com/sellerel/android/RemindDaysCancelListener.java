/*
 * Cancel button of the remind-days dialog: closes the dialog without copying the field values back
 * to the settings screen.
 */
package com.sellerel.android;

import android.app.Dialog;
import android.view.View;

final class RemindDaysCancelListener implements View.OnClickListener
{
	final RemindDaysDialogClickListener owner;
	final Dialog dialog;
	RemindDaysCancelListener(RemindDaysDialogClickListener owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
