/*
 * When an item is picked, runs a DoctorsAddEdit1ChoiceUpdater built with the chosen index and the
 * dialog through runOnUiThread. That call runs it at once on the UI thread.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit1QualificationItemListener implements DialogInterface.OnClickListener{
	
	final ActivityDoctorsAddEdit1 activity;
	DoctorsAddEdit1QualificationItemListener (final ActivityDoctorsAddEdit1 activity) {
		this.activity = activity;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		activity.runOnUiThread(new DoctorsAddEdit1ChoiceUpdater(this, which, dialog));
	}

}
