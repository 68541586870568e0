/*
 * Dismisses the dialog when it is cancelled; the stored ActivityDoctorsAddEdit2 is not read here.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit2StateCancelListener implements DialogInterface.OnCancelListener{
	
final ActivityDoctorsAddEdit2 activity;
	
	DoctorsAddEdit2StateCancelListener (final ActivityDoctorsAddEdit2 activity) {
		this.activity = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
