/*
 * Asks the user to confirm deleting one refill reminder. The clicked view's id picks the reminder,
 * the message shows that reminder's date, and Yes hands the same position to
 * ConfirmDeleteListener, which sends the delete request. Any failure while building the dialog
 * opens the error screen instead.
 */
package com.sellerel.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.AppUtils;
import com.sellerel.android.utils.ErrorReport;
import com.winndixie.rx.android.R;

final class DeleteReminderClickListener implements View.OnClickListener
{
	final ActivityPrescriptionsRefillReminders activity;
	DeleteReminderClickListener(ActivityPrescriptionsRefillReminders activity)
	{
		this.activity = activity;
	}
	/**
	 * The byte is ignored; this only delegates to the one-argument constructor.
	 */
	DeleteReminderClickListener(ActivityPrescriptionsRefillReminders activity, byte marker)
	{
		this(activity);
	}
	public final void onClick(View argo)
	{
		try
		{
			// The view id serves as the index into reminderDateTimes and, through
			// ConfirmDeleteListener, reminderIds, so row ids have to equal list positions.
			int reminderPosition    = argo.getId();
	    	// Removes the trailing delete label from the displayed row text, leaving the date and
	    	// time.
	    	String confirmDate      = this.activity.reminderDateTimes[reminderPosition].toString().replace(" " + this.activity.context.getString(R.string.strDeleteLine), "");
	    	// Drops the time part: text 'X at Y' leaves 'X'; text without ' at' is kept whole.
	    	int atPosition          = confirmDate.indexOf(" at");
	    	String deleteReminderOn = atPosition != -1 ? confirmDate.substring(0, atPosition) : confirmDate;
	    	String confirmMessage   = String.format(this.activity.context.getString(R.string.confRefillReminderDelete), deleteReminderOn);
	    	AlertDialog alert       = AppUtils.buildAlertDialog(this.activity.context, confirmMessage);
	    	alert.setButton(this.activity.context.getString(R.string.btnYes), new ConfirmDeleteListener(this, reminderPosition));
	    	alert.setButton2(this.activity.context.getString(R.string.btnNo), new DeleteCancelListener(this));
	    	alert.show();
		}
		catch (Exception argumentException)
		{
			// The error is stored in the static ActivityError.lastError before the error screen
			// starts with severity 0.
			ActivityError.lastError = new ErrorReport(getClass().toString(), argumentException);
			Intent myIntent = new Intent(this.activity.context, ActivityError.class);
			myIntent.putExtra("severity", 0);
			this.activity.startActivity(myIntent);
		}
	}
}
