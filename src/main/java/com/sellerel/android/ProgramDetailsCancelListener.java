package com.sellerel.android;

import android.content.DialogInterface;

/**
 * Cancels the clicked dialog, which also fires any cancel listener set on it; nothing else
 * changes.
 */
final class ProgramDetailsCancelListener implements DialogInterface.OnClickListener
{
	final ActivityPatientProgramDetails detailsActivity;
	
	ProgramDetailsCancelListener(ActivityPatientProgramDetails detailsActivity) {
		super();
		this.detailsActivity = detailsActivity;
	} // ProgramDetailsCancelListener(ActivityPatientProgramDetails detailsActivity)
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	} // public final void onClick(DialogInterface dialog, int which)
} // final class ProgramDetailsCancelListener implements DialogInterface.OnClickListener
