package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Behaves like ProgramDetailsCancelListener: it cancels the clicked dialog and changes nothing
 * else.
 */
final class OptOutCancelListener implements DialogInterface.OnClickListener
{
	final ActivityPatientProgramDetails detailsActivity;
	
	OptOutCancelListener(ActivityPatientProgramDetails detailsActivity) {
		super();
		this.detailsActivity = detailsActivity;
	} // OptOutCancelListener(ActivityPatientProgramDetails detailsActivity)
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	} // public final void onClick(DialogInterface dialog, int which)
} // final class OptOutCancelListener implements DialogInterface.OnClickListener
