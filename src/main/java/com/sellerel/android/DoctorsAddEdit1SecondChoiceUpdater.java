/*
 * Runnable that applies a speciality pick from a dialog: it stores the index on the activity,
 * shows the matching entry of specialityNames, then dismisses the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit1SecondChoiceUpdater implements Runnable{
	
			DoctorsAddEdit1SecondChoiceUpdater (final DoctorsAddEdit1SpecialityItemListener listener, final int which, final DialogInterface dialog) {
				this.listener = listener;
				this.which = which;
				this.dialog = dialog;
			}
			final DoctorsAddEdit1SpecialityItemListener listener;
			final int which;
			final DialogInterface dialog;
			
            public final void run() {
            	listener.activity.specialityIndex = which;
            	// An out-of-range which throws here after specialityIndex is already set, and the
            	// dialog stays open.
            	listener.activity.specialityDisplay.setText(ActivityDoctorsAddEdit1.specialityNames[which]);
            	dialog.dismiss();
            }

}
