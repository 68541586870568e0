/*
 * Opens ActivityPatientProgram for the current program from the details screen. It passes a flag
 * marking the source, the program id and name, and three URLs. The URLs are read from the
 * notification XML on each tap.
 */
package com.sellerel.android;

import android.content.Intent;
import android.view.View;

import com.sellerel.android.utils.XmlUtils;

final class OpenProgramClickListener implements View.OnClickListener {
	
	// Declarations
	final ActivityPatientProgramDetails activity;
	
	// Constructs
	OpenProgramClickListener(ActivityPatientProgramDetails activityPatientProgramDetails) {
		this.activity = activityPatientProgramDetails;
	}

	@Override
	public final void onClick(View v) {
		// Launch program details
		final Intent intent = new Intent(activity.context, ActivityPatientProgram.class);
		intent.putExtra("comingFromProgramDetails", true);						
		// The details screen's notificationId is sent under the key programid.
		intent.putExtra("programid", activity.notificationId);
		intent.putExtra("programname", activity.programName);
		// These lookups take no node argument, unlike the node-based reads in other listeners.
		intent.putExtra("benefitsurl", XmlUtils.getGrandchildText("notifications", "notification", "benefitsurl"));
		intent.putExtra("privacyurl", XmlUtils.getGrandchildText("notifications", "notification", "privacyurl"));
		intent.putExtra("tosurl", XmlUtils.getGrandchildText("notifications", "notification", "tosurl"));
		activity.startActivity(intent);
	}
	
}
