/*
 * Dismisses the dialog when it is cancelled; the stored ActivityDoctorsAddEdit1 is not read here.
 */
package com.sellerel.android;

import android.content.DialogInterface;

final class DoctorsAddEdit1QualificationCancelListener implements DialogInterface.OnCancelListener{
	
final ActivityDoctorsAddEdit1 activity;
	
	DoctorsAddEdit1QualificationCancelListener (final ActivityDoctorsAddEdit1 activity) {
		this.activity = activity;
	}
	
	public final void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

}
