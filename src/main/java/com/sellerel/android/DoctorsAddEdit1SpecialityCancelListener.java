/*
 * Dismisses the dialog when it is cancelled; the stored ActivityDoctorsAddEdit1 is never read in
 * this class.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit1SpecialityCancelListener implements DialogInterface.OnCancelListener{
	
	final ActivityDoctorsAddEdit1 activity;
	
	DoctorsAddEdit1SpecialityCancelListener (final ActivityDoctorsAddEdit1 activity) {
		this.activity = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
