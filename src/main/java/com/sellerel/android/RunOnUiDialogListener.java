/*
 * Forwards a choice from a list dialog to the UI thread by wrapping the selected index and dialog
 * in a SelectItemRunnable run through the TimeZoneClickListener's activity.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class RunOnUiDialogListener
			implements DialogInterface.OnClickListener
		{
			RunOnUiDialogListener(TimeZoneClickListener listener)
			{
				this.listener = listener;
			}
			public final void onClick(DialogInterface localDialogInterface, int selected) {
				this.listener.activity.runOnUiThread(new SelectItemRunnable(this,selected,localDialogInterface));
			}
			final TimeZoneClickListener listener;
		}
