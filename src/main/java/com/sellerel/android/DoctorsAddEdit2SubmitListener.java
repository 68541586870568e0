/*
 * Click handler that passes a press of the save button to ActivityDoctorsAddEdit2.saveDoctor.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorsAddEdit2SubmitListener implements View.OnClickListener{
	
private DoctorsAddEdit2SubmitListener(final ActivityDoctorsAddEdit2 activity) {
		this.activity = activity;
	}
	
	/**
	 * The marker byte is ignored; it only sets this constructor apart from the private one.
	 */
	DoctorsAddEdit2SubmitListener(final ActivityDoctorsAddEdit2 activity, byte marker) {
		this(activity);
	}
	
	final ActivityDoctorsAddEdit2 activity;
	
	public final void onClick(View view) {
		activity.saveDoctor();
	}

}
