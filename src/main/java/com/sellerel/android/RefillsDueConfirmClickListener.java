/*
 * Dialog button that asks ActivityRefillsDue to start its HTTP request. Any exception from
 * startHttpRequest is stored in ActivityError.lastError, and ActivityError is opened with severity
 * 0.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

import com.sellerel.android.utils.ErrorReport;

final class RefillsDueConfirmClickListener implements DialogInterface.OnClickListener
{
	final ActivityRefillsDue due;

	RefillsDueConfirmClickListener(ActivityRefillsDue due)
	{
		this.due = due;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			due.startHttpRequest();
		}
		catch(Exception e)
		{
			ActivityError.lastError =
				new ErrorReport(getClass().toString(), e);
			final Intent intent = new Intent(
					ActivityRefillsDue.context, ActivityError.class);
			intent.putExtra("severity", 0);
			due.startActivity(intent);
		}
	}
}
