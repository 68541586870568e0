/*
 * Finishes the doctor-management screen with RESULT_OK after copying its static doctors document
 * into the doctors screen's saved document, then plays a slide-out-right exit animation.
 */
package com.sellerel.android;

import android.view.View;

final class DoctorsDoneListener
implements android.view.View.OnClickListener {

	final ActivityManageDoctors activity;
	
	DoctorsDoneListener(ActivityManageDoctors activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ActivityDoctors.savedDocument = ActivityManageDoctors.doctorsDocument;				
		activity.setResult(android.app.Activity.RESULT_OK);
		activity.finish();
		activity.overridePendingTransition(0, android.R.anim.slide_out_right);
	}	
}
