/*
 * Handles the exit button of a dialog over ActivityAdherenceTOS by cancelling the dialog and then
 * finishing the activity.
 */
package com.sellerel.android;

import android.content.DialogInterface;
import android.content.Intent;

final class AdherenceTosExitListener implements DialogInterface.OnClickListener {

	final ActivityAdherenceTOS activity;
	
	AdherenceTosExitListener(ActivityAdherenceTOS activityIn) {
		this.activity = activityIn;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		Intent intent = new Intent(this.activity.context, ActivityPatientPrograms.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		dialog.cancel();
		// Finishing returns control to whichever activity started ActivityAdherenceTOS.
		this.activity.finish();

	}
		
}
