/*
 * When a state is picked, passes its index and the dialog to a DoctorsAddEdit2ChoiceUpdater run
 * through the activity's runOnUiThread.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit2StateSelectListener implements DialogInterface.OnClickListener{
	
	final ActivityDoctorsAddEdit2 activity;
	DoctorsAddEdit2StateSelectListener (final ActivityDoctorsAddEdit2 activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.runOnUiThread(new DoctorsAddEdit2ChoiceUpdater(this, which, dialog));
	}

}
