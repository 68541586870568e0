/*
 * On tap, passes the owning details screen to the static
 * ActivityPatientProgramDetails.showOptOutDialog; all the behavior is in that method.
 */
package com.sellerel.android;

import android.view.View;

final class ProgramDetailsActionClickListener implements View.OnClickListener {
	
	// Declarations
	final ActivityPatientProgramDetails activity;
	
	// Constructs
	ProgramDetailsActionClickListener(ActivityPatientProgramDetails activityPatientProgramDetails) {
		this.activity = activityPatientProgramDetails;
	}

	@Override
	public final void onClick(View v) {
		ActivityPatientProgramDetails.showOptOutDialog(activity);
	}

}
