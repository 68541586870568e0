/*
 * Runnable that applies a state pick: it stores the index as selectedIndex, shows the matching
 * stateDisplays entry in stateView, then dismisses the dialog.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit2ChoiceUpdater implements Runnable{
	
        DoctorsAddEdit2ChoiceUpdater (final DoctorsAddEdit2StateSelectListener listener, final int which, final DialogInterface dialog) {
			this.listener = listener;
			this.which = which;
			this.dialog = dialog;
		}
		final DoctorsAddEdit2StateSelectListener listener;
		final int which;
		final DialogInterface dialog;
		
        public final void run() {
        	listener.activity.selectedIndex = which;
        	// An out-of-range which throws here after selectedIndex is already set, and the dialog
        	// stays open.
        	listener.activity.stateView.setText(ActivityDoctorsAddEdit2.stateDisplays[which]);
        	dialog.dismiss();
        }

}
