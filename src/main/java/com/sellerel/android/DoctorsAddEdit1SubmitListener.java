/*
 * Click handler that passes a press of the submit button to
 * ActivityDoctorsAddEdit1.validateAndProceed.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorsAddEdit1SubmitListener implements View.OnClickListener {
	
	private DoctorsAddEdit1SubmitListener(final ActivityDoctorsAddEdit1 activity) {
		this.activity = activity;
	}
	
	/**
	 * The marker byte is ignored; it only gives this package-visible constructor a different
	 * signature from the private one.
	 */
	DoctorsAddEdit1SubmitListener(final ActivityDoctorsAddEdit1 activity, byte marker) {
		this(activity);
	}
	
	final ActivityDoctorsAddEdit1 activity;
	
	public final void onClick(View view) {
		activity.validateAndProceed();
	}

}
