/*
 * Runnable that applies a qualification pick from a dialog: it stores the index on the activity,
 * shows the matching name, then dismisses the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit1ChoiceUpdater implements Runnable{
	
        DoctorsAddEdit1ChoiceUpdater (final DoctorsAddEdit1QualificationItemListener listener, final int which, final DialogInterface dialog) {
			this.listener = listener;
			this.which = which;
			this.dialog = dialog;
		}
		final DoctorsAddEdit1QualificationItemListener listener;
		final int which;
		final DialogInterface dialog;
		
        public final void run() {
        	listener.activity.qualificationIndex = which;
        	// which must be a valid index into qualificationNames; an out-of-range value throws
        	// here after qualificationIndex is already set, and the dialog stays open.
        	listener.activity.qualificationDisplay.setText(ActivityDoctorsAddEdit1.qualificationNames[which]);
        	dialog.dismiss();
        }

}
