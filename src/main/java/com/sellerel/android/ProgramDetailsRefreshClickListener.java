/*
 * On tap, sets the static suppressRestore flag, then asks the static requestPrescriptionDetails to
 * fetch details for the owning screen.
 */
package com.sellerel.android;

import android.view.View;

final class ProgramDetailsRefreshClickListener implements View.OnClickListener {

    final ActivityPatientProgramDetails activity;

	ProgramDetailsRefreshClickListener(ActivityPatientProgramDetails activityPatientProgramDetails) {
		this.activity = activityPatientProgramDetails;
	}

	@Override
	public final void onClick(View v) {
		// The flag is set before the request starts, as in the other request listeners.
		ActivityPatientProgramDetails.suppressRestore = true;
		
		ActivityPatientProgramDetails.requestPrescriptionDetails(activity);
	}

}
