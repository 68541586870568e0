/*
 * No-button handler for the appointment delete confirmation; it does nothing, so the dialog closes
 * and no request is made.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAppointmentsDeleteNoListener implements DialogInterface.OnClickListener{
	
	final DoctorsAppointmentsDeleteClickListener parent;
	
	DoctorsAppointmentsDeleteNoListener (final DoctorsAppointmentsDeleteClickListener parent) {
		this.parent = parent;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		
	}

}
